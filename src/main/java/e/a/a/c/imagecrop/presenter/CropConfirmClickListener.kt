/*
 * Handles the confirm tap: it shows a spinner, produces the output image on the io scheduler and
 * passes the resulting path to CropDonePresenter on the main thread. The work chooses one of three
 * outcomes. With no positive size limits, or a full-image crop that already fits, the input is
 * copied. A full-image crop that is too large is decoded within the limits. Any other crop is
 * decoded at a reduced scale and the crop rectangle is cut from it. cropInfo is read as fractions
 * of the image size.
 */
package e.a.a.c.imagecrop.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.View
import app.AppContext
import app.cache.font.CropParams
import app.util2.BitmapUtils
import app.util2.FileNameUtils
import io.reactivex.Observable
import java.io.File
import kotlin.math.max
import org.apache.commons.io.FileUtils

class CropConfirmClickListener(
        private val presenter: CropDonePresenter,
        private val params: CropParams): View.OnClickListener {


    override fun onClick(v: View?) {
        // Read on the main thread before the background work starts. Null is the value
        // CropGridPresenter sets at bind and counts as a full-image crop.
        val cropInfo = presenter.gridLayout.cropInfo
        presenter.loadingView.visibility = View.VISIBLE
        Observable.fromCallable {
            var outputPath = params.outputPath
            val inputPath = params.inputPath
            val crop = cropInfo
            val maxWidth = params.maxWidth.toFloat()
            val maxHeight = params.maxHeight.toFloat()
            // Copies go to a private temp directory under a timestamped name that keeps the input
            // suffix. Resized or cropped images go to params.outputPath instead.
            val outputFile =
                    File(AppContext.get().getDir("app_temp_cache", Context.MODE_PRIVATE).absolutePath,
                            "image_crop_${System.currentTimeMillis()}${FileNameUtils.getSuffix(inputPath)}")
            return@fromCallable (if (maxWidth <= 0f || maxHeight <= 0f) {
                FileUtils.copyFile(File(inputPath), outputFile)
                outputFile.absolutePath
            } else {
                val size = BitmapUtils.getImageSize(inputPath)
                if (crop == null || crop == RectF(0f, 0f, 1f, 1f)) {
                    // Example: a 4000 by 3000 image with 1080 by 1080 limits gives max(3.7, 2.8) >
                    // 1, so it is decoded within the limits. An 800 by 600 image is copied.
                    if (max(size[0] / maxWidth, size[1] / maxHeight) > 1) {
                        BitmapUtils.writeBitmap(
                                BitmapUtils.decodeBitmap(inputPath, maxWidth.toInt(),
                                        maxHeight.toInt(), false)!!, outputPath)
                        outputPath
                    } else {
                        FileUtils.copyFile(File(inputPath), outputFile)
                        outputFile.absolutePath
                    }
                } else {
                    val cropW = size[0].toFloat() * crop.width()
                    val cropH = size[1].toFloat() * crop.height()
                    var scale = 1
                    // Both limits are always positive here because the outer branch handled the
                    // other case. Integer truncation means a factor above 1 needs a crop at least
                    // twice the limit.
                    if (maxWidth > 0f) {
                        scale = (cropW / maxWidth).toInt()
                    }
                    var scaleH = 1
                    if (maxHeight > 0f) {
                        scaleH = (cropH / maxHeight).toInt()
                    }
                    // Example: an 8000 by 6000 image with a half-by-half crop and 1080 limits
                    // gives cropW 4000 → 3 and cropH 3000 → 2, so scale 2 asks for a 4000 by 3000
                    // decode.
                    scale = minOf(scale, scaleH)
                    val bitmap =
                            when {
                                scale > 1 -> {
                                    BitmapUtils.decodeBitmap(inputPath,
                                            size[0] / scale, size[1] / scale, false)
                                }
                                else -> {
                                    BitmapUtils.decodeBitmap(inputPath, 0, 0, false)
                                }
                            }
                    // A failed decode produces an empty path, and that empty path is still passed
                    // on to finishWithResult.
                    if (bitmap == null) {
                        ""
                    } else {
                        // The crop fractions are applied to the decoded bitmap's own size, so they
                        // stay correct at whatever scale it was decoded.
                        BitmapUtils.writeBitmap(
                                Bitmap.createBitmap(bitmap, (bitmap.width.toFloat() * crop.left).toInt(),
                                        (bitmap.height.toFloat() * crop.top).toInt(),
                                        (bitmap.width.toFloat() * crop.width()).toInt(),
                                        (bitmap.height.toFloat() * crop.height()).toInt()), outputPath)
                        outputPath
                    }
                }
            })
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally { presenter.loadingView.visibility = View.GONE }.subscribe {
                    presenter.finishWithResult(it)
                }
    }

}
