package app.base.mv.edit.watermark.render

import android.graphics.Bitmap
import app.base.mv.edit.watermark.data.WatermarkResultHandler
import app.watermark.render.BitmapWatermark
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/** Gives the loaded main image to the renderer and draws; a failed load goes to the handler. */
class WatermarkRenderObserver(
    private val renderer: BitmapWatermark,
    private val handler: WatermarkResultHandler
) : Observer<Bitmap> {

    override fun onSubscribe(d: Disposable) = Unit

    override fun onNext(bitmap: Bitmap) {
        renderer.image = bitmap
        renderer.invalidate()
    }

    override fun onError(e: Throwable) = handler.onError(e)

    override fun onComplete() = Unit
}
