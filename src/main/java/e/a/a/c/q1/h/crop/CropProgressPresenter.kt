/*
 * Drives the crop screen's progress bar from the preview player. On bind it sets the bar's maximum
 * to clipDuration, subscribes renderListener to player events and attaches a ProgressObserver to
 * the recycler_view adapter. onStop removes the player listener again. Playback time moves the bar
 * and the end of playback resets it.
 */
package e.a.a.c.q1.h.crop

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.lazyView
import app.core.mv.edit.player.EditPlayerListener as AnimatedEventListener
import com.app.mv.edit.video.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import com.kwai.mv.edit.video.crop.view.VideoCropProgressView
import com.kwai.video.editorsdk2.PreviewPlayer

class CropProgressPresenter : CropBasePresenter() {
    val mCropProgressView by lazyView<VideoCropProgressView>(R.id.crop_progress_view)
    val mLeftEdgeView by lazyView<View>(R.id.left_shadow_edge)
    val mRightEdgeView by lazyView<View>(R.id.right_shadow_edge)

    override fun onBind(data: CropBindData, state: CropEditState) {
        super.onBind(data, state)
        // When isReady is true, the bar maximum, the player listener and the adapter observer are
        // all left unset.
        if (isReady) {
            return
        }
        mCropProgressView.setMaxProgress(clipDuration.toFloat())
        player?.addEventListener(renderListener)
        findViewById<RecyclerView>(R.id.recycler_view).adapter?.let {
            it.registerAdapterDataObserver(ProgressObserver(this, it))
        }
    }

    override fun onStop() {
        player?.removeEventListener(renderListener)
    }

    /**
     * This is initialized with the object, so it already exists when onBind registers it. The
     * player's timestamp is passed through unchanged.
     */
    private val renderListener = object : AnimatedEventListener {
        override fun onTimeUpdate(pre: PreviewPlayer, ts: Double) {
            mCropProgressView.setProgress(ts.toFloat())
        }

        override fun onEnd(pre: PreviewPlayer) {
            mCropProgressView.resetProgress()
        }
    }


}
