/*
 * Drives the crop timeline, a horizontal strip of frame thumbnails that the user scrolls to pick
 * where a fixed-length clip starts. bind installs a scroll listener. When a real scroll settles,
 * it turns the first visible frame and its pixel offset into a start time, updates the start and
 * end labels and calls seekToPosition. seekToPosition clamps the start, writes it into one shared
 * TimeRange on a track asset that is opened lazily, and refreshes the editor project. Reset events
 * put the edge decoration back and seek to zero. The event bus subscription lives between
 * onRegister and onUnregister.
 */
package e.a.a.c.q1.h.crop

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.AppUtils as ViewUtils
import app.lib.main.edit.video.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import e.a.a.c.q1.h.cropFrames.thumbnail.CropThumbnailViewHolder
import e.a.a.c.q1.h.crop_model.event.CropChangeEvent
import e.a.a.c.q1.h.crop_model.event.CropResetEvent
import e.a.a.c.q1.h.crop_model.event.CropScale
import app.util.FormatUtils
import app.lib.widget.decoration.EdgeSpaceItemDecoration
import com.kwai.mv.edit.video.crop.view.VideoCropProgressView
import com.kwai.mv.fragment.recycler.widget.CustomRecyclerView
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CropTimelinePresenter : CropBasePresenter() {
    private val mCropRecyclerView: CustomRecyclerView by ViewUtils.lazyView(this, R.id.recycler_view)
    private val mCropProgressView: VideoCropProgressView by ViewUtils.lazyView(this, R.id.crop_progress_view)
    private val mCropStartTimeView: TextView by ViewUtils.lazyView(this, R.id.tv_clip_video_start_time)
    private val mCropEndTimeView: TextView by ViewUtils.lazyView(this, R.id.tv_clip_video_end_time)

    /**
     * A single TimeRange is changed in place on every seek and assigned again to the track asset.
     */
    private val clippedRange = EditorSdk2.TimeRange()
    /**
     * Opened on the first seek that has a non-null path and reused after that, so later seeks
     * never open it again, even with a different path.
     */
    private var trackAsset: EditorSdk2.TrackAsset? = null

    /**
     * Holds only the last horizontal delta, not a running total. It works as a flag that the strip
     * moved, and it is cleared once a settled scroll has been handled.
     */
    private var scrollOffset: Int = 0
    private val edgePadding = ViewUtils.dpToPx(20f)
    private val edgeDecoration = EdgeSpaceItemDecoration(0, edgePadding)

    @SuppressLint("SetTextI18n")
    fun updateTimeLabels(start: Double, end: Double) {
        mCropStartTimeView.text = "${FormatUtils.formatDecimal(start, 2)}s"
        mCropEndTimeView.text = "${FormatUtils.formatDecimal(end, 2)}s"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CropResetEvent) {
        val adapter = mCropRecyclerView.adapter
        // Only strips with at least six items get the decoration again. Removing it first keeps it
        // from being added twice.
        if (adapter != null && adapter.itemCount >= 6) {
            mCropRecyclerView.removeItemDecoration(edgeDecoration)
            mCropRecyclerView.addItemDecoration(edgeDecoration)
        }
        // Jumps back to the clip start. A null editState or path makes the seek do nothing.
        seekToPosition(editState?.editorState?.path, 0.0)
    }

    override fun onRegister() {
        EventBus.getDefault().register(this)
    }

    override fun onUnregister() {
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(bindData: CropBindData, editState: CropEditState) {
        super.bind(bindData, editState)

        // Before any scroll, the labels cover the first clipDuration of the video.
        updateTimeLabels(0.0, clipDuration)

        mCropRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset = dx
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Skips the states that are still moving, and also idle transitions with no
                // movement since the last one, such as a tap.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || scrollOffset == 0) return

                // CropChangeEvent is posted before the new start time is computed.
                EventBus.getDefault().post(CropChangeEvent())

                val layoutManager = mCropRecyclerView.layoutManager as LinearLayoutManager
                val frameCount = mCropRecyclerView.adapter!!.itemCount

                // Strip width is every frame plus 20dp of padding on each side. It is used as the
                // denominator that maps pixels to a fraction of the video.
                val totalFrameWidth = (CropThumbnailViewHolder.frameWidth * frameCount) + (ViewUtils.dpToPx(20f) * 2)
                val viewportWidth = totalFrameWidth

                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition) as ImageView

                // map the scrolled distance over the whole frame strip to a start time in the video
                val paddingOffset = if (firstVisiblePosition == 0) 0 else ViewUtils.dpToPx(20f)
                // With position 0 first, its left edge already includes the padding. A left edge
                // of exactly 20dp in size counts as no offset.
                val viewOffset = if (firstVisiblePosition == 0 && Math.abs(firstVisibleView.left) == ViewUtils.dpToPx(20f)) {
                    0
                } else {
                    Math.abs(firstVisibleView.left)
                }
                val scrollOffsetX = paddingOffset + viewOffset

                // Example: frameWidth 100, first visible position 3, scrollOffsetX 40, 12 frames
                // and 20dp = 20px gives 340 / 1240 ≈ 0.274. With computedDuration 20 that is about
                // 5.48.
                val progress = (CropThumbnailViewHolder.frameWidth * firstVisiblePosition + scrollOffsetX).toFloat() / viewportWidth
                val startTime = (progress * computedDuration).toDouble()
                // The label start is clamped so the end never goes past computedDuration. The
                // unclamped startTime goes to seekToPosition, which clamps it the same way.
                val labelStart = minOf(startTime, computedDuration - clipDuration)
                val endTime = labelStart + clipDuration

                updateTimeLabels(labelStart, endTime)
                seekToPosition(editState.editorState.path, startTime)
                mCropProgressView.resetProgress()
                // Clears the movement flag so the next idle state without a scroll is ignored.
                scrollOffset = 0
            }
        })
    }

    /**
     * Returns before posting anything if there is no edit state or path. CropScale carries the
     * raw, unclamped position.
     */
    fun seekToPosition(path: String?, position: Double) {
        if (editState == null || path == null) return

        EventBus.getDefault().post(CropScale(position))

        // Example: computedDuration 20, clipDuration 5 and position 17 clamp to 15, so the clip
        // still fits inside the video.
        val adjustedPosition = if (position > (computedDuration - clipDuration)) {
            computedDuration - clipDuration
        } else {
            position
        }

        if (trackAsset == null) {
            trackAsset = EditorSdk2Utils.openTrackAsset(path)
        }

        clippedRange.start = adjustedPosition
        clippedRange.duration = clipDuration
        trackAsset!!.clippedRange = clippedRange

        // Replaces all the project's tracks with this single asset, then refreshes the editor so
        // the new range takes effect.
        editState!!.editorState.project.trackAssets = arrayOf(trackAsset)
        editState!!.editorState.editor.refreshProject()
    }
}
