/*
 * Glide callback that sizes the preview and the crop grid to the loaded bitmap and only then
 * enables the grid.
 */
package e.a.a.c.imagecrop.presenter

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CropCoverListener(
        private val coverPresenter: CropCoverPresenter): RequestListener<Bitmap> {
    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource,
                   isFirstResource: Boolean,): Boolean {
        val width = resource.width
        val height = resource.height
        // For example, a 1200 by 800 bitmap gives an aspect ratio of 1.5.
        coverPresenter.coverView.setAspectRatio(width.toFloat() / height)
        coverPresenter.gridLayout.setAspectSize(width.toFloat(), height.toFloat())
        coverPresenter.gridLayout.isEnabled = true
        // Returning false lets Glide go on and put the bitmap into the target view.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?,
                   isFirstResource: Boolean,): Boolean {
        // If loading fails the grid stays disabled, as CropGridPresenter left it.
        return false
    }

}
