package app.net

import app.net.monitor.DownloadMonitor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The OkHttp client of ApiClient's calls: 15 s to connect, 60 s to read or write; a base URL set to
 * another server (ApiHost) is followed by ApiClient itself. Each call is reported to DownloadMonitor as "api".
 */
object ApiClientFactory : NetworkConfig.ClientFactory {
    override fun create(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(DownloadMonitor.interceptor("api"))
        .build()
}
