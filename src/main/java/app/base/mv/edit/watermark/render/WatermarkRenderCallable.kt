/*
 * Returns the watermark's main image as a bitmap, produced on the calling thread: either the
 * bundled default drawable or the image at the model's URL, loaded through Glide.
 */
package app.base.mv.edit.watermark.render

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.watermark.render.BitmapWatermark
import com.braderia.gifshow.bean.WatermarkInfoModel
import com.bumptech.glide.Glide
import java.util.concurrent.Callable
import com.kwai.mv.R.drawable as DrawableIds

/** Loads the watermark's main image (the built-in one for the default watermark) off the main thread. */
class WatermarkRenderCallable(
    private val renderer: BitmapWatermark,
    private val model: WatermarkInfoModel
) : Callable<Bitmap> {

    override fun call(): Bitmap {
        val url = model.mMainImage
        // A null or empty URL, or the default's resource name written as text, selects the bundled
        // drawable.
        if (url.isNullOrEmpty() || url == "R.drawable.watermark_default_main") {
            return BitmapFactory.decodeResource(renderer.context.resources, DrawableIds.watermark_default_main)
        }
        // submit().get() blocks until Glide's load ends and rethrows its failure to the caller.
        return Glide.with(renderer.context).asBitmap().load(url).submit().get()
    }
}
