/*
 * Hands the loaded drawable's intrinsic size to WordBackgroundLoader.resize, so the view's layout
 * size follows the image.
 */
package e.a.a.q3.words.item

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class WordImageLoadListener(private val owner: WordBackgroundLoader) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // Throws if Glide passes a null resource.
        resource as Drawable
        owner.resize(resource.intrinsicWidth, resource.intrinsicHeight)
        // Returning false lets Glide set the drawable on the target as usual.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // On failure Glide goes on to show the error color.
        return false
    }
}
