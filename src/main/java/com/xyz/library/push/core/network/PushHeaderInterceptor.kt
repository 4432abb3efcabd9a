package com.xyz.library.push.core.network

import android.os.Build
import com.xyz.library.push.core.XPush
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import push.core.util.AppInfo

/**
 * Adds who is asking to calls to the push server (and only to those): user id, platform, system
 * version and app package.
 */
class PushHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val pushHost = HttpUrl.parse(XPush.initConfig.baseUrl())?.host()
        if (pushHost == null || request.url().host() != pushHost) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder()
            .header("X-Push-User-Id", XPush.initConfig.userId().toString())
            .header("X-Push-Platform", "ANDROID")
            .header("X-Push-Os-Version", Build.VERSION.RELEASE ?: "")
            .header("X-Push-App", AppInfo.packageName)
            .build())
    }
}
