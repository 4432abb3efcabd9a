/*
 * Adapts a bitmap watermark listener to an RxJava emitter: the delivered bitmap is emitted and the
 * stream completed at once, so one callback finishes the observable.
 */
package app.watermark;

import android.graphics.Bitmap;

import com.kwai.mv.edit.watermark.WatermarkHelper;

import app.watermark.render.BitmapWatermark;

public class BitmapEmitter implements BitmapWatermark.Listener {
    public final io.reactivex.ObservableEmitter observer;

    public BitmapEmitter(WatermarkHelper watermarkHelper, io.reactivex.ObservableEmitter observer) {
        this.observer = observer;
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        this.observer.onNext(bitmap);
        this.observer.onComplete();
    }
}
