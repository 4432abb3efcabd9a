/*
 * Builds a cover image for an edit. It takes the first element that has no text item and is not
 * selected, grabs that element's first frame if it is a video or uses the file itself otherwise,
 * and resizes the image to the filter's width and height. When the seek position is nonzero and
 * the owner's filter directory has files, the resized image is run through the image effect
 * processor and written to a new image file.
 */
package app.export.quality

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.AppContext
import app.common.util.AppUtils as ViewUtils
import app.mv.EditConfig
import e.a.a.c.filter.FilterPaths
import app.storage.AppDirs
import app.util.ImageUtils
import app.util2.BitmapUtils
import com.kwai.FaceMagic.nativePort.FMImageProcess
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ThumbnailGenerator
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

object ThumbnailExporter {
    /**
     * Returns null when there are no element models, no matching element, no thumbnail or an
     * undecodable resized image; SDK and I/O errors outside the effect step reach the caller.
     */
    @Throws(EditorSdk2InternalErrorException::class, IOException::class)
    fun exportCoverFile(editConfig: EditConfig): File? {
        val elementModels = editConfig.elementModels ?: return null
        val realElement = elementModels.firstOrNull({ !it.hasTextItem() && !it.isSelected }) ?: return null
        val sourceFile = realElement.sourceFile
        val firstFrameFile: File
        if (ViewUtils.isVideoFile(sourceFile.absolutePath)) {
            val project = EditorSdk2Utils.createProjectWithFile(sourceFile.absolutePath)
            val thumbnailGenerator = ThumbnailGenerator(AppContext.get())
            thumbnailGenerator.setProject(project)
            // The frame is requested at position zero at the project's computed size, so it is the
            // unscaled first frame.
            val videoWidth = EditorSdk2Utils.getComputedWidth(project)
            val videoHeight = EditorSdk2Utils.getComputedHeight(project)
            val request = thumbnailGenerator.newRequestBuilder()
                    .setPositionByRenderPositionSec(0.0)
                    .setThumbnailSize(videoWidth, videoHeight)
                    .build()
            // Released before the null check, also when the request throws, so neither skips it.
            val thumbnailBitmap = try {
                thumbnailGenerator.getThumbnailSync(request)?.thumbnailBitmap
            } finally {
                thumbnailGenerator.release()
            }
            if (thumbnailBitmap == null) {
                return null
            }
            firstFrameFile = AppDirs.newImageFile()
            BitmapUtils.writeBitmap(thumbnailBitmap, firstFrameFile.absolutePath)
        } else {
            firstFrameFile = sourceFile
        }
        val resizeImagePath = ImageUtils.resizeImage(firstFrameFile.absolutePath, editConfig.filter.width, editConfig.filter.height)
        val resultFile = File(resizeImagePath)
        // Compared after toInt(), so any value that converts to 0 skips the effect pass and
        // returns the resized file.
        if (editConfig.seekPosition.toInt() == 0) {
            return resultFile
        }
        val resultBitmap = BitmapFactory.decodeFile(resultFile.absolutePath) ?: return null
        val filesDir = FilterPaths.getFilterDir(editConfig.ownerId)
        val fileList = filesDir.listFiles()
        var srcBitmap = resultBitmap
        if (fileList != null && fileList.isNotEmpty()) {
            try {
                val fmImageProcess = FMImageProcess.initWithSize(srcBitmap.width, srcBitmap.height)
                try {
                fmImageProcess.setEffectWithPath(filesDir.absolutePath)
                fmImageProcess.setPreMultiplyState(true)
                // Both buffers are sized by byteCount, so each holds the full pixel data for the
                // width and height the processor was initialised with.
                val inputBuffer: ByteBuffer = ByteBuffer.allocateDirect(srcBitmap.byteCount)
                srcBitmap.copyPixelsToBuffer(inputBuffer)
                val outputBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true)
                val outputBuffer: ByteBuffer = ByteBuffer.allocateDirect(outputBitmap.byteCount)
                fmImageProcess.renderWithBuffer(inputBuffer, outputBuffer, srcBitmap.width, srcBitmap.height)
                outputBitmap.copyPixelsFromBuffer(outputBuffer)
                srcBitmap = outputBitmap
                } finally {
                    fmImageProcess.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                srcBitmap = resultBitmap
            }
        }
        if (srcBitmap == resultBitmap) {
            return resultFile
        }
        val outputFile = AppDirs.newImageFile()
        BitmapUtils.writeBitmap(srcBitmap, outputFile.absolutePath)
        return outputFile
    }
}
