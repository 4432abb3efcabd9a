/*
 * Scans the MediaStore images on one background thread, newest modified first. For each image id
 * not yet in the face database, it stores an album row and an image row with a face flag, and
 * posts a FaceScanEvent when the flag is set. start launches the scan. release raises the stopped
 * flag and disposes the subscription, so start can run again afterwards.
 */
package app.album.media.face.scan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.FaceDetector
import android.provider.MediaStore
import app.AppContext
import app.album.media.face.event.FaceScanEvent
import com.kwai.mv.album.media.face.db.FaceImageDatabase
import com.kwai.mv.album.media.face.db.album.AlbumInfo
import com.kwai.mv.album.media.face.db.image.ImageInfo
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Goes through the local images not scanned yet, newest first, and records in the face database
 * whether each shows a face (the platform's FaceDetector on a reduced copy). Each face found is
 * posted as a FaceScanEvent. [release] stops the scan.
 */
class FaceImageScanner {

    /**
     * This stays set after a scan finishes, so a second start does nothing until release clears
     * it.
     */
    private var scan: Disposable? = null

    /**
     * The caller's thread writes this flag and the scanning thread reads it, so it is volatile.
     * The cursor loop checks it before each row, so a release ends the scan between images.
     */
    @Volatile
    private var stopped = false

    fun start() {
        if (scan != null) {
            return
        }
        stopped = false
        scan = Completable.fromAction { scanAll() }
            .subscribeOn(Schedulers.single())
            .subscribe({}, { it.printStackTrace() })
    }

    fun release() {
        stopped = true
        scan?.dispose()
        scan = null
    }

    private fun scanAll() {
        val context = AppContext.get()
        val db = FaceImageDatabase.get(context)
        val projection = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
        )
        context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
            MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC")?.use { cursor ->
            while (!stopped && cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val path = cursor.getString(1) ?: continue
                // Images already recorded are skipped, so a new scan only decodes images added
                // since the last one.
                if (db.imageDao().contains(id)) {
                    continue
                }
                val albumId = cursor.getString(2) ?: ""
                val modified = cursor.getLong(4)
                val file = File(path)
                db.albumDao().insert(AlbumInfo(albumId, cursor.getString(3), file.parent, modified))
                val isFace = hasFace(path)
                db.imageDao().insert(ImageInfo(id, albumId, file.name, path, modified, isFace))
                if (isFace) {
                    EventBus.getDefault().post(FaceScanEvent(path))
                }
            }
        }
    }

    private fun hasFace(path: String): Boolean {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false
        }
        var sample = 1
        // Doubles the sample until both sides fit within 512. For a 3000x2000 image: 4 gives 750
        // wide, which is still too big, so the loop stops at 8, giving 375x250.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply {
            inSampleSize = sample
            // The platform FaceDetector works on 565 bitmaps, and this config also halves the
            // memory of the decoded copy.
            inPreferredConfig = Bitmap.Config.RGB_565
        }
        val decoded = BitmapFactory.decodeFile(path, options) ?: return false
        // The detector needs an even width.
        val bitmap = if (decoded.width % 2 == 0) decoded
        else Bitmap.createBitmap(decoded, 0, 0, decoded.width - 1, decoded.height)
        return try {
            // One face is enough, since only whether any face was found is stored.
            val faces = arrayOfNulls<FaceDetector.Face>(1)
            FaceDetector(bitmap.width, bitmap.height, 1).findFaces(bitmap, faces) > 0
        } finally {
            // Both bitmaps are recycled even when detection throws. The decoded copy is a separate
            // bitmap only when its width was odd and it was cropped.
            bitmap.recycle()
            if (decoded !== bitmap) {
                decoded.recycle()
            }
        }
    }

    private companion object {
        const val MAX_SIDE = 512
    }
}
