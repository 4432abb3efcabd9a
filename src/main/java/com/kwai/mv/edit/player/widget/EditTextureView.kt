/*
 * Draws an EditPlayer's preview and keeps the binding in step as that player is rebuilt. attach()
 * registers a listener, so each newly created PreviewPlayer is bound through onPlayerCreated. A
 * lifecycle observer unbinds the player on pause and rebinds it on resume. The public
 * setPreviewPlayer() throws, so setPreviewPlayerInternal() is the only path to the superclass
 * binding. When a ratio is set, onMeasure forces width divided by height to that ratio.
 */
package com.kwai.mv.edit.player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.BaseActivity
import app.core.mv.edit.player.EditPlayerListener
import com.kwai.mv.edit.player.EditPlayer
import com.kwai.video.editorsdk2.PreviewPlayer
import com.kwai.video.editorsdk2.PreviewTextureView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class EditTextureView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : PreviewTextureView(context, attrs) {

    // Only onPlayerCreated acts; the other callbacks are intentionally empty.
    private val playerListener: EditPlayerListener = object: EditPlayerListener {

        override fun onPlayerCreated(player: PreviewPlayer?) {
            setPreviewPlayerInternal(player)
        }

        override fun onFrameRender(player: PreviewPlayer?, time: Double, frameData: LongArray?) {
        }

        override fun onError(player: PreviewPlayer?) {
        }

        override fun onPlaying(player: PreviewPlayer?) {
        }

        override fun onEnd(player: PreviewPlayer?) {
        }

        override fun onPause(player: PreviewPlayer?) {
        }

        override fun onTimeUpdate(player: PreviewPlayer?, time: Double) {
        }

        override fun onSeeked(player: PreviewPlayer?) {
        }

        override fun onLoadedData(player: PreviewPlayer?) {
        }

        override fun onPlayerStarted(player: PreviewPlayer?) {
        }

        override fun onSeeking(player: PreviewPlayer?) {
        }

        override fun onPlay(player: PreviewPlayer?) {
        }

        override fun onSlideShowReady(player: PreviewPlayer?) {
        }

        override fun onUpdatePCMData(count: ByteArray?, time: Double, duration: Double) {
        }

        override fun onWaiting(player: PreviewPlayer?) {
        }
    }

    private val lifecycleObserver: DefaultLifecycleObserver = object: DefaultLifecycleObserver {

        override fun onResume(owner: LifecycleOwner) {
            // Rebinds only when nothing is bound, for example after onPause() cleared it.
            if (getPlayer() == null) {
                // EditPlayer's player is null after onStop() released it; in that case binding
                // waits for onPlayerCreated.
                setPreviewPlayerInternal(player?.player)
            }
            // This calls the view's own onResume(), not the observer's method.
            onResume()
        }

        override fun onPause(owner: LifecycleOwner) {
            onPause()
            // While paused, the view holds no player. onResume() binds it again.
            setPreviewPlayerInternal(null)
        }
    }

    private var player: EditPlayer? = null
    private var activity: BaseActivity? = null

    // This is width divided by height. Zero means no ratio is set and the default measuring
    // applies.
    private var ratio: Float = 0f

    fun attach(editPlayer: EditPlayer, host: BaseActivity) {
        player = editPlayer
        editPlayer.addFilter(playerListener)
        // The current player may still be null here, and onPlayerCreated binds it later.
        setPreviewPlayerInternal(editPlayer.player)
        activity = host
        host.lifecycle.addObserver(lifecycleObserver)
    }

    fun detachPlayer() {
        player?.removeFilter(playerListener)
        setPreviewPlayerInternal(null)
        activity?.lifecycle?.let { it.removeObserver(lifecycleObserver) }
    }

    override fun setPreviewPlayer(player: PreviewPlayer?) {
        // Binding must go through attach() and the listener; direct calls always throw.
        throw IllegalStateException("Check failed.")
    }

    fun setRatio(newRatio: Float) {
        ratio = newRatio
        // The layout params are null until the view is added to a parent; then only a layout
        // request is made. WRAP_CONTENT usually keeps the parent from passing EXACTLY specs, which
        // lets the ratio apply.
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        requestLayout()
    }

    private fun setPreviewPlayerInternal(player: PreviewPlayer?) {
        super.setPreviewPlayer(player)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val currentRatio = ratio
        if (currentRatio == 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return
        }
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and the suggested minimum
        // for UNSPECIFIED.
        var width = getDefaultSize(this.suggestedMinimumWidth, widthMeasureSpec)
        var height = getDefaultSize(this.suggestedMinimumHeight, heightMeasureSpec)

        // When both dimensions are EXACTLY, the ratio is ignored and both sizes are kept.
        if (modeHeight != MeasureSpec.EXACTLY || modeWidth != MeasureSpec.EXACTLY) {
            if (modeHeight == MeasureSpec.EXACTLY) { // 确定了高度，根据比例计算宽度
                // For example, with ratio 1.5 and an exact height of 400, width = 400*1.5+0.5 =
                // 600.5, which becomes 600.
                width = (height * currentRatio + ROUNDING_OFFSET).toInt()
            } else {
                if (modeWidth == MeasureSpec.EXACTLY) { // 确定了宽度，根据比例计算高度
                    // With ratio 1.5 and an exact width of 300, height = 300/1.5+0.5 = 200.5,
                    // which becomes 200.
                    height = (width / currentRatio + ROUNDING_OFFSET).toInt()
                } else { // 都不确定
                    // This shrinks whichever side overflows. With width 1000, height 400 and ratio
                    // 1.5, 1000 > 600, so width becomes 600.
                    if (width > height * currentRatio) { // 计算出来的宽度太大
                        width = (height * currentRatio + ROUNDING_OFFSET).toInt()
                    } else {
                        height = (width / currentRatio + ROUNDING_OFFSET).toInt()
                    }
                };
            }
        };

        // Both results are passed as EXACTLY, so the superclass keeps the computed size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    companion object {
        /**
         * Adding 0.5 before toInt() rounds positive sizes to the nearest integer instead of
         * truncating.
         */
        const val ROUNDING_OFFSET = 0.5f
    }
}
