package app.base.mv.edit.watermark.data

import android.graphics.Bitmap
import app.watermark.render.BitmapWatermark
import com.braderia.gifshow.bean.WatermarkInfoModel
import com.tencent.bugly.crashreport.BuglyLog

/**
 * Takes the renderer's bitmaps and passes the first one for [model] on to [callback]; a render that
 * failed is logged and nothing is passed on.
 */
class WatermarkResultHandler(
    private val callback: BitmapWatermark.Listener,
    private val renderer: BitmapWatermark,
    private val model: WatermarkInfoModel
) : BitmapWatermark.Listener {

    init {
        renderer.listener = this
    }

    override fun onBitmap(bitmap: Bitmap) {
        renderer.listener = null
        callback.onBitmap(bitmap)
    }

    fun onError(e: Throwable) {
        renderer.listener = null
        BuglyLog.e("WatermarkResultHandler", "watermark ${model.mId} not rendered", e)
    }
}
