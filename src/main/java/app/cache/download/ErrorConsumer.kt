/*
 * Casts each value to Throwable, prints its stack trace and passes it to the optional callback.
 */
package app.cache.download

import app.download.ResourceDownloadCallback

class ErrorConsumer<T>(private val callback: ResourceDownloadCallback?) : io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        val e = t as Throwable
        e.printStackTrace()
        callback?.onError(e)
    }
}
