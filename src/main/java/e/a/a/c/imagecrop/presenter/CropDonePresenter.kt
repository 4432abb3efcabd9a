/*
 * Owns the confirm button and the loading spinner, and ends the crop activity with the output path
 * as its result.
 */
package e.a.a.c.imagecrop.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import app.core.main.feature.imagecrop.R
import app.cache.font.CropContext
import app.cache.font.CropParams
import app.view.BasePresenter
import com.kwai.mv.widget.CropGridLayout

class CropDonePresenter : BasePresenter<CropParams, CropContext>() {
    private lateinit var doneView: View
    /**
     * gridLayout and loadingView are public because CropConfirmClickListener reads the crop
     * rectangle and toggles the spinner through them.
     */
    lateinit var gridLayout: CropGridLayout
    lateinit var loadingView: ProgressBar

    /**
     * Writes the path under the same key that ImageCropLauncher.getOutputPath reads. Both steps
     * are skipped when no activity is set.
     */
    fun finishWithResult(outputPath: String) {
        val data = Intent().apply {
            putExtra("outputPath", outputPath)
        }
        callerContext?.activity?.setResult(Activity.RESULT_OK, data)
        callerContext?.activity?.finish()
    }

    override fun bindViews() {
        doneView = findViewById(R.id.next_view)
        gridLayout = findViewById(R.id.image_crop_crop_grid_layout)
        loadingView = findViewById(R.id.pb_loading_img_crop)
    }

    override fun bind(params: CropParams, context: CropContext) {
        // The listener needs params for the input and output paths and the size limits.
        doneView.setOnClickListener(CropConfirmClickListener(this, params))
    }
}
