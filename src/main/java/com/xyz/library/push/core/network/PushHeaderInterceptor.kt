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
        // The push host, or the server a run points the push services at (IRpcService's settings).
        val pushHosts = listOfNotNull(XPush.initConfig.baseUrl(), System.getProperty("rpc.host.override"),
            System.getProperty("mv.server")).mapNotNull { HttpUrl.parse(it)?.host() }
        if (request.url().host() !in pushHosts) {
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
