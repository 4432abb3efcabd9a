/*
 * Starts the crop activity for a result, packing the inputs into extras under the exact keys the
 * crop fragment reads, and reads back the output path under the key the done presenter writes.
 */
package app.cache.font

import android.app.Activity
import android.content.Intent
import e.a.a.c.imagecrop.CropNavigator
import com.kwai.mv.edit.image.crop.ImageCropActivity

class ImageCropLauncher : CropNavigator {
    fun start(activity: Activity, inputPath: String, outputPath: String, inputWidth: Int, inputHeight: Int,
              maxWidth: Int, maxHeight: Int,) {
        val intent = Intent().apply {
            putExtra("inputPath", inputPath)
            putExtra("outputPath", outputPath)
            putExtra("inputHeight", inputHeight)
            putExtra("inputWidth", inputWidth)
            putExtra("maxHeight", maxHeight)
            putExtra("maxWidth", maxWidth)
            setClass(activity, ImageCropActivity::class.java)
        }
        // 69 is the request code the caller must match when it handles the result.
        activity.startActivityForResult(intent, 69)
    }

    fun getOutputPath(intent: Intent) : String? {
        return intent.getStringExtra("outputPath")
    }
}
