package com.xyz.library.push.core.network

import okhttp3.Interceptor
import okhttp3.Response
import push.core.util.PushLog

/** Debug builds: logs each call with its answer code and time. */
class XPushLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        PushLog.debug("XPushNet", "${request.method()} ${request.url()} -> ${response.code()} in ${System.currentTimeMillis() - start} ms")
        return response
    }
}
