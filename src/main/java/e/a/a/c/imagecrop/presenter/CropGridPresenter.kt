/*
 * Configures the crop grid: it starts disabled and is locked to the input's aspect ratio.
 */
package e.a.a.c.imagecrop.presenter

import app.core.main.feature.imagecrop.R
import app.cache.font.CropContext
import app.cache.font.CropParams
import app.view.BasePresenter
import com.kwai.mv.widget.CropGridLayout

class CropGridPresenter : BasePresenter<CropParams, CropContext>() {

    private lateinit var gridLayout: CropGridLayout

    override fun bindViews() {
        gridLayout = findViewById(R.id.image_crop_crop_grid_layout)
        // CropCoverListener enables the grid once the image has loaded.
        gridLayout.setEnabledAnimated(false, false)
    }
    override fun bind(params: CropParams, context: CropContext) {
        val ratio = params.aspectRatio
        // Equal bounds fix the crop to the source aspect ratio.
        gridLayout.setAspectRange(ratio, ratio)
        gridLayout.setMinCropWidth(200)
        gridLayout.setMinCropHeight(200)
        // Null tells the confirm step to treat the crop as the whole image.
        gridLayout.cropInfo = null
    }

}
