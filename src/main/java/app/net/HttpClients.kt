package app.net

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The OkHttp clients of the backend services: the default one, and ones with longer timeouts for
 * uploads and logs. When the base URL (ApiHost) is set to another server than the default (a run on
 * this machine), every request is sent there instead, keeping its path below `/rest/`.
 */
object HttpClients {
    private val hostSetting = Interceptor { chain ->
        val request = chain.request()
        val base = ApiHost.get()
        if (base == ApiHost.DEFAULT_BASE_URL) {
            chain.proceed(request)
        } else {
            val target = HttpUrl.get(base)
            val url = request.url()
            val rest = url.encodedPath().substringAfter("/rest/", url.encodedPath().removePrefix("/"))
            val newUrl = target.newBuilder()
                .encodedPath(target.encodedPath() + rest)
                .encodedQuery(url.encodedQuery())
                .build()
            chain.proceed(request.newBuilder().url(newUrl).build())
        }
    }

    private val default: OkHttpClient by lazy { build(15, 30) }
    private val upload: OkHttpClient by lazy { build(30, 300) }
    private val log: OkHttpClient by lazy { build(15, 60) }

    private fun build(connectSeconds: Long, ioSeconds: Long): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(connectSeconds, TimeUnit.SECONDS)
        .readTimeout(ioSeconds, TimeUnit.SECONDS)
        .writeTimeout(ioSeconds, TimeUnit.SECONDS)
        .addInterceptor(hostSetting)
        .build()

    @JvmStatic
    fun defaultClient(): OkHttpClient = default

    @JvmStatic
    fun uploadClient(): OkHttpClient = upload

    @JvmStatic
    fun logClient(): OkHttpClient = log
}
