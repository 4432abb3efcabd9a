package e.a.a.c.imagecrop.presenter

import android.graphics.Bitmap
import e.h.a.q.a
import e.h.a.q.n.r
import e.h.a.u.g
import e.h.a.u.l.h

class CropCoverListener(
        private val coverPresenter: CropCoverPresenter): g<Bitmap> {
    /**
     * Sizes the preview and grid to the loaded bitmap, then enables cropping; e.g. 4000 x 3000
     * gives 1.333.
     */
    override fun a(resource: Bitmap, model: Any, target: h<Bitmap>?, dataSource: a,
                   isFirstResource: Boolean,): Boolean {
        val width = resource.width
        val height = resource.height
        coverPresenter.coverView.setAspectRatio(width.toFloat() / height)
        coverPresenter.gridLayout.setAspectSize(width.toFloat(), height.toFloat())
        coverPresenter.gridLayout.isEnabled = true
        return false
    }

    /**
     * On failure the preview and grid are left untouched.
     */
    override fun a(e: r?, model: Any?, target: h<Bitmap>?,
                   isFirstResource: Boolean,): Boolean {
        return false
    }

}
