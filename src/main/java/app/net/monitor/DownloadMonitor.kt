package app.net.monitor

import okhttp3.Interceptor
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands every finished download to its listeners: the kind ("api" for backend calls), the URL, the
 * HTTP status, the bytes received and the time taken in milliseconds. The backend client reports
 * through [interceptor].
 */
object DownloadMonitor {

    fun interface Listener {
        fun onDownload(type: String?, url: String?, status: Int, downloadBytes: Long, consumeTime: Long)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun report(type: String?, url: String?, status: Int, downloadBytes: Long, consumeTime: Long) {
        listeners.forEach { it.onDownload(type, url, status, downloadBytes, consumeTime) }
    }

    /** Reports each call through the client as a download of [type]. */
    @JvmStatic
    fun interceptor(type: String): Interceptor = Interceptor { chain ->
        val start = System.currentTimeMillis()
        val response = chain.proceed(chain.request())
        report(
            type, chain.request().url().toString(), response.code(),
            response.body()?.contentLength() ?: -1L, System.currentTimeMillis() - start
        )
        response
    }
}
