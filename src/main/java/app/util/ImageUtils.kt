/*
 * Resizes image files to fit a target box and pads bitmaps to squares. resizeImage decodes only
 * the bounds first and skips re-encoding when the image already matches the box; otherwise it
 * decodes with subsampling, fixes orientation, center-crops, writes the result and copies EXIF
 * data. It returns the path of whichever file holds the result. toSquare draws a bitmap centered
 * on a square canvas.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import app.common.util.AppUtils
import app.storage.AppDirs
import app.util2.BitmapUtils
import org.apache.commons.io.FileUtils
import java.io.File
import kotlin.math.abs
import kotlin.math.max

object ImageUtils {

    @JvmStatic
    fun resizeImage(
        imagePath: String,
        maxWidth: Int,
        maxHeight: Int,
        outPath: String = ""
    ): String {
        // Non-positive bounds mean no resizing: the file is only copied when outPath is given.
        if (maxWidth > 0 && maxHeight > 0) {
            var bitmap: Bitmap?
            //decode原始图片信息
            var options = BitmapFactory.Options()
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; an
            // unreadable file gives -1 for both.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, options)
            val width = options.outWidth
            val height = options.outHeight
            // Skips re-encoding only when the width is even, the image fits the box and its aspect
            // ratio is within 0.001 of the box's; e.g. 720×1280 in 1080×1920 (0.5625 both) is
            // kept, while 721×1280 is re-encoded.
            if (!(width % 2 == 0 && width <= maxWidth && height <= maxHeight && abs(width.toFloat() / height - maxWidth.toFloat() / maxHeight) < 0.001f)) {
                //采样率
                options.inSampleSize = BitmapUtils.calculateInSampleSize(options, maxWidth, maxHeight)
                options.inJustDecodeBounds = false
                //得到解码后的位图数据
                bitmap = BitmapFactory.decodeFile(imagePath, options)
                if (bitmap != null) {
                    //纠正图片指定角度
                    val rotateBitmap = BitmapUtils.fixOrientation(imagePath, bitmap)
                    // The original is recycled only when fixOrientation returned a new bitmap,
                    // since otherwise it is still in use.
                    if (rotateBitmap != bitmap) {
                        bitmap.recycle()
                    }
                    //中心裁剪,
                    val clipBitmap = BitmapUtils.centerCrop(rotateBitmap, maxWidth, maxHeight, true, false)
                    //图片的输出路径
                    val filePath = if (outPath.isNotEmpty()) outPath else AppDirs.newImageFile().absolutePath
                    //图片写入磁盘
                    BitmapUtils.writeBitmap(clipBitmap, filePath)
                    //复制EXIF信息
                    try {
                        // A failure while copying EXIF is only printed, so the written file is
                        // still returned.
                        AppUtils.saveExif(ExifInterface(imagePath), clipBitmap.width, clipBitmap.height, filePath)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return filePath
                }
                // If decoding fails, the original path is returned and outPath is ignored.
                return imagePath
            } else {
                return if (outPath.isNotEmpty()) {
                    FileUtils.copyFile(File(imagePath), File(outPath))
                    outPath
                } else imagePath
            }
        } else {
            if (outPath.isNotEmpty()) {
                FileUtils.copyFile(File(imagePath), File(outPath))
                return outPath
            }
            return imagePath
        }
    }

    /**
     * get square bitmap
     */
    @JvmStatic
    fun toSquare(originBitmap: Bitmap): Bitmap {
        val width = originBitmap.width.toFloat()
        val height = originBitmap.height.toFloat()
        val maxSide = max(width, height)
        val target = Bitmap.createBitmap(maxSide.toInt(), maxSide.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        val matrix = Matrix()
        // Example: 400×300 gives a 400×400 target translated by (0, 50), leaving 50-pixel
        // transparent bands above and below.
        matrix.postTranslate((maxSide - width) / 2.0f, (maxSide - height) / 2.0f)
        canvas.drawBitmap(originBitmap, matrix, BitmapUtils.defaultPaint)
        return target
    }

}
