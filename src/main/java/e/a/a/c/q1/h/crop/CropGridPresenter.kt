/*
 * Sets up the crop grid over the video. initView finds the grid and disables it without animation.
 * bind gives the grid the model's aspect ratio, a 200 minimum crop size and the video size, and it
 * registers a player listener. That listener's only working callback, onFrameRender, removes
 * itself and enables the grid with animation, so the grid stays off until a frame has rendered.
 * mCropGridLayout is lateinit, so initView must run before bind.
 */
package e.a.a.c.q1.h.crop

import android.view.View
import app.core.mv.edit.player.EditPlayerListener
import app.core.main.edit.videocrop.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import com.kwai.mv.widget.CropGridLayout
import com.kwai.video.editorsdk2.PreviewPlayer

class CropGridPresenter : CropBasePresenter() {


    lateinit var mCropGridLayout: CropGridLayout
    private val frameRenderListener = FrameRenderListener()

    override fun bind(data: CropBindData, state: CropEditState) {
        super.bind(data, state)


        // The grid counts in the video's pixels (its 200 minimum too); without a model it has no
        // size and a 1:1 aspect.
        val videoWidth = model?.width ?: 0
        // These locals shadow the inherited videoWidth and videoHeight fields. The base bind
        // already filled those fields from the same editor state.
        val videoHeight = model?.height ?: 0
        val imageWidth = model?.aspectWidth() ?: 1
        val imageHeight = model?.aspectHeight() ?: 1
        // The 1f factor avoids integer division. For example, an aspect of 9 by 16 gives 0.5625,
        // and both bounds of the aspect range below get that same value.
        val aspectRatio: Float = imageWidth * 1f / imageHeight
        state.editorState.player.addEventListener(frameRenderListener)

        mCropGridLayout.setAspectRange(aspectRatio, aspectRatio)
        mCropGridLayout.minCropWidth = 200f
        mCropGridLayout.minCropHeight = 200f

        // The crop info is cleared before the video's size is applied.
        mCropGridLayout.setCropInfo(null)
        mCropGridLayout.setAspectSize(videoWidth.toFloat(), videoHeight.toFloat())
    }

    /**
     * Every callback except onFrameRender has an empty body.
     */
    private inner class FrameRenderListener : EditPlayerListener {
        override fun onPlay(player: PreviewPlayer) {

        }

        override fun onPause(player: PreviewPlayer) {

        }

        override fun onEnd(player: PreviewPlayer) {

        }

        override fun onLoadedData(player: PreviewPlayer) {

        }

        override fun onSeeking(player: PreviewPlayer) {

        }

        override fun onSeeked(player: PreviewPlayer) {

        }

        override fun onPlaying(player: PreviewPlayer) {

        }

        override fun onTimeUpdate(player: PreviewPlayer, time: Double) {

        }

        override fun onUpdatePCMData(data: ByteArray?, time: Double, duration: Double) {

        }

        override fun onError(player: PreviewPlayer) {

        }
        override fun onSlideShowReady(player: PreviewPlayer?) {
        }

        override fun onPrepared(player: PreviewPlayer?) {
        }

        override fun onStopped(player: PreviewPlayer?) {

        }

        override fun onWaiting(player: PreviewPlayer?) {

        }

        // The grid is enabled once the first frame has been rendered; the listener is only needed once.
        override fun onFrameRender(player: PreviewPlayer?, time: Double, frameIds: LongArray?) {
            // The removal goes through editState, not through the player passed in. If any link in
            // that chain is null, the listener stays registered and re-enables the grid on every
            // frame.
            editState?.editorState?.player?.listenerGroup?.listeners?.remove(this)
            mCropGridLayout.setEnabledAnimated(
                true,
                true
            )
        }
    }


    override fun initView() {
        // The !! and the cast both throw if the layout has no view with this id or the view is not
        // a CropGridLayout.
        mCropGridLayout = findViewById<View>(R.id.video_crop_grid_layout)!! as CropGridLayout
        mCropGridLayout.setEnabledAnimated(false, false)
    }
}
