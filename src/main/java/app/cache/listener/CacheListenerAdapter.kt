/*
 * Gives every CacheListener callback an empty default. It turns progress reports into an
 * onUrlChanged hook that subclasses can override.
 */
package app.cache.listener

import android.text.TextUtils
import lib.cache.CacheListener
import lib.cache.CacheReceipt

internal abstract class CacheListenerAdapter : CacheListener {
    private var lastUrl: String? = null
    override fun onProgress(cacheReceipt: CacheReceipt?) {
        // Fires only when the URL differs from the last one seen: the first non-null URL always
        // fires, and a null receipt throws.
        if (!TextUtils.equals(cacheReceipt!!.url, lastUrl)) {
            lastUrl = cacheReceipt.url
            onUrlChanged(cacheReceipt)
        }
    }

    open fun onUrlChanged(cacheReceipt: CacheReceipt?) {}
    override fun onCancelled(cacheReceipt: CacheReceipt?) {}
    override fun onCompleted(cacheReceipt: CacheReceipt?) {}
    override fun onFragmentCompleted(cacheReceipt: CacheReceipt?) {}
    override fun onFailed(cacheReceipt: CacheReceipt?) {}
}
