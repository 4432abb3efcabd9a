/*
 * Loads the input file into the preview view through Glide, with CropCoverListener sizing the
 * views once the bitmap arrives.
 */
package e.a.a.c.imagecrop.presenter

import app.core.main.feature.imagecrop.R
import app.cache.font.CropContext
import app.cache.font.CropParams
import app.view.BasePresenter
import com.kwai.mv.edit.image.crop.view.CropImageView
import com.kwai.mv.widget.CropGridLayout
import java.io.File

class CropCoverPresenter : BasePresenter<CropParams, CropContext>() {

    lateinit var coverView: CropImageView
    lateinit var gridLayout: CropGridLayout

    override fun bindViews() {
        coverView = findViewById(R.id.crop_preview)
        gridLayout = findViewById(R.id.image_crop_crop_grid_layout)
    }

    override fun bind(params: CropParams, context: CropContext) {
        // The listener reaches back into coverView and gridLayout, so bindViews must run before
        // bind.
        val coverListener = CropCoverListener(this)
        val request = com.bumptech.glide.Glide.with(coverView).asBitmap()
        // drop any listeners set before so only ours is notified
        request.listener(coverListener)
        // The file comes from params.inputPath, which the fragment fills from the launch intent
        // before binding.
        request.load(File(params.inputPath))
        request.into(coverView)
    }
}
