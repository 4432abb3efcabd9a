/*
 * Shows a loaded bitmap in the holder's image view and caches it under the frame's position
 * string, the same key ThumbnailLoadTask looks up.
 */
package e.a.a.c.q1.h.cropFrames.thumbnail

import android.graphics.Bitmap
import app.lib.main.edit.cache.ThumbnailCache
import e.a.a.c.q1.h.crop_model.CropRatio
import io.reactivex.functions.Consumer

class ThumbnailConsumer(private val holder: CropThumbnailViewHolder, private val frame: CropRatio) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap) {
        holder.mClipImageView.setImageBitmap(bitmap)

        // The key is the position in seconds turned into a string, for example "7.5".
        val key = frame.positionSec.toString()
        ThumbnailCache.put(key, bitmap)
    }
}
