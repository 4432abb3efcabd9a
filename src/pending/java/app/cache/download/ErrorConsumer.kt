package app.cache.download

import app.download.ResourceDownloadCallback

/**
 * Logs the throwable, then passes it to the callback; with a null callback it is only logged.
 */
class ErrorConsumer<T>(private val callback: ResourceDownloadCallback?) : j0.a.d0.g<T> {
    override fun a(t: T) {
        val e = t as Throwable
        e.printStackTrace()
        callback?.onError(e)
    }
}
