/*
 * Turns taps on a touch delegate view into TapEvent posts on the stream's event bus. onAttach
 * builds the TouchPositionTracker and a DoubleTapDetector whose listener posts one event per tap
 * kind. bind then sends the view's clicks through MultipleClickListener into that detector.
 * onAttach must run before any click arrives, because reading the lateinit detector earlier
 * throws.
 */
package app.videodetail.presenter

import android.view.View
import app.common.ResourceIds
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder.HolderContext
import app.touch.DoubleTapDetector
import app.touch.TouchPositionTracker
import app.video.detail.stream.StreamContext as VideoStreamRecyclerContext
import app.videodetail.event.TapEvent

class AdPresenterK : BaseDetailCell() {
    private val mTouchDelegateView: View by AppUtils.bindView(this, ResourceIds.touch_delegate_view)
    private lateinit var mClickTouchHelper: TouchPositionTracker
    /**
     * Public because MultipleClickListener, a separate class, reads it to forward clicks.
     */
    lateinit var mMultipleClickHandler: DoubleTapDetector

    override fun onAttach() {
        // The tracker gets the same view that bind gives the click listener, so upX and upY belong
        // to touches on that view.
        mClickTouchHelper = TouchPositionTracker(mTouchDelegateView)
        // Tap types posted: 1 = single tap, 2 = double tap, 3 = multiple taps
        val listener = object : DoubleTapDetector.DoubleTapListener {
            override fun onClick(view: View?) {
                // With no caller context there is no event bus to post to, so the tap is dropped.
                if (callerContext == null) {
                    return
                }
                // The cast throws if the caller context is another type, and model!! throws if no
                // model is bound.
                val streamContext = callerContext as VideoStreamRecyclerContext
                val eventBus = streamContext.eventBus
                // The coordinates are the last touch-up position recorded by the tracker.
                eventBus.post(TapEvent(model!!, 1, mClickTouchHelper.upX, mClickTouchHelper.upY))
            }

            override fun onDoubleClick(view: View) {
                if (callerContext == null) {
                    return
                }
                val streamContext = callerContext as VideoStreamRecyclerContext
                val eventBus = streamContext.eventBus
                eventBus.post(TapEvent(model!!, 2, mClickTouchHelper.upX, mClickTouchHelper.upY))
            }

            override fun onMultiClick(view: View) {
                if (callerContext == null) {
                    return
                }
                val streamContext = callerContext as VideoStreamRecyclerContext
                val eventBus = streamContext.eventBus
                eventBus.post(TapEvent(model!!, 3, mClickTouchHelper.upX, mClickTouchHelper.upY))
            }
        }
        mMultipleClickHandler = DoubleTapDetector(listener)
    }

    public override fun bind(videoModel: VideoModel, itemContext: HolderContext) {
        // The click listener is set only on the first bind, before the cell counts as bound.
        if (!isBound) {
            // The presenter is passed in so the listener can reach mMultipleClickHandler.
            mTouchDelegateView.setOnClickListener(MultipleClickListener(this))
        }
    }
}
