/*
 * Bridges Glide image loading to the exposure store: setItem records the start of a load for an
 * item and a successful load marks it ready, letting the store log once the item is also shown.
 */
package app.exposure

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ResourceRequestListener<ITEM : Trackable>(
    private val callback: ExposureStateStore<ITEM>
) : RequestListener<Drawable> {
    private var item: ITEM? = null

    /**
     * Call before the load starts, since onResourceReady reports the item stored here.
     */
    fun setItem(item: ITEM?) {
        this.item = item
        callback.onResourceStart(this.item!!)
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // A failed load leaves the item not ready; returning false lets Glide handle the failure
        // as usual.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        callback.onResourceLoadReady(item!!)
        return false
    }
}
