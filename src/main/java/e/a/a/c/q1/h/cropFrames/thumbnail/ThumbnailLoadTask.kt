/*
 * Callable that gets one frame's thumbnail. It returns the cached bitmap if there is one, and
 * otherwise renders it synchronously with the holder's generator on the calling thread.
 */
package e.a.a.c.q1.h.cropFrames.thumbnail

import android.graphics.Bitmap
import app.lib.main.edit.cache.ThumbnailCache
import e.a.a.c.q1.h.crop_model.CropRatio
import java.util.concurrent.Callable

class ThumbnailLoadTask(private val holder: CropThumbnailViewHolder, private val frame: CropRatio) : Callable<Bitmap> {

    override fun call(): Bitmap? {
        var thumbnail = ThumbnailCache[frame.positionSec.toString()]

        if (thumbnail == null) {
            // This requires bindExtras to have given the holder a generator before the load runs.
            val generator = holder.thumbnailGenerator!!
            val positionSec = frame.positionSec
            val thumbWidth = CropThumbnailViewHolder.frameWidth
            val thumbHeight = CropThumbnailViewHolder.frameHeight

            // The request asks for the frame's render position at the strip's frame size, with
            // color and visual effects turned off and the track asset forced to fill.
            val request = generator.newRequestBuilder()
                .setPositionByRenderPositionSec(positionSec)
                .setThumbnailSize(thumbWidth, thumbHeight)
                .setTolerance(0.16)
                .setProjectRenderFlagNoColorEffect(true)
                .setProjectRenderFlagNoVisualEffect(true)
                .setProjectRenderFlagForceTrackAssetFill(true)
                .build()

            val result = generator.getThumbnailSync(request)
            // If the generator gives no result, the task returns null and nothing is cached.
            if (result != null) thumbnail = result.thumbnailBitmap
            else thumbnail = null
        }

        return thumbnail
    }
}
