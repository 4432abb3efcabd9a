/*
 * Shows one thumbnail per strip frame. bind puts up a placeholder color and cancels any earlier
 * load. It then runs ThumbnailLoadTask on the IO scheduler and hands the bitmap to
 * ThumbnailConsumer on the main scheduler. The generator comes from extra 0 in bindExtras and is
 * needed whenever the cache misses. onUnregister cancels the load, releases the generator and
 * empties the shared cache.
 */
package e.a.a.c.q1.h.cropFrames.thumbnail

import android.widget.ImageView
import app.common.util.AppUtils as ViewUtils
import app.net.retrofit.RxSchedulers
import app.lib.main.edit.cache.ThumbnailCache
import app.lib.main.edit.video.R
import e.a.a.c.q1.h.crop_model.CropRatio
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import com.kwai.video.editorsdk2.ThumbnailGenerator
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class CropThumbnailViewHolder : RecyclerPresenter<CropRatio>() {
    val mClipImageView: ImageView by ViewUtils.lazyView(this, R.id.iv_clip)
    private var loadDisposable: Disposable? = null
    var thumbnailGenerator: ThumbnailGenerator? = null

    override fun bind(frame: CropRatio, context: ItemViewHolder.HolderContext) {
        mClipImageView.setImageResource(R.color.no_pic_showed_color)

        // Cancels the load started for the frame this recycled view showed before, so it cannot
        // overwrite the new frame.
        loadDisposable?.dispose()

        loadDisposable = Single.fromCallable(ThumbnailLoadTask(this, frame))
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .doOnSuccess(ThumbnailConsumer(this, frame))
            .subscribe()
    }

    override fun bindExtras(frame: CropRatio, context: ItemViewHolder.HolderContext) {
        thumbnailGenerator = context.getExtra(0) as ThumbnailGenerator?
    }

    override fun onRegister() {
        val layoutParams = mClipImageView.layoutParams
        // Every thumbnail view gets the fixed size shared with the generator requests and the
        // timeline's offset math.
        layoutParams.width = frameWidth
        layoutParams.height = frameHeight
    }

    override fun onUnregister() {
        loadDisposable?.dispose()
        thumbnailGenerator?.release()
        // ThumbnailCache is global, so this empties it for every holder, not just this one.
        ThumbnailCache.clear()
    }

    companion object {
        // six frames fill the screen width minus the side paddings
        val frameWidth = (ViewUtils.getScreenWidth() - ViewUtils.dpToPx(20f) * 2) / 6
        val frameHeight = ViewUtils.dpToPx(60f)
    }
}
