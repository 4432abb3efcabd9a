/*
 * Turns taps on a touch overlay view into TouchClickEvents posted on the caller context's event
 * bus. onCreate builds a TouchPositionTracker on the overlay, plus a DoubleTapDetector whose
 * listener maps single, double and multi clicks to counts 1, 2 and 3, each carrying the tracker's
 * last up coordinates. The first bind sets a click listener that feeds clicks into the detector,
 * so onCreate must run before any click arrives.
 */
package app.detail.action

import android.view.View
import app.common.ResourceIds
import app.common.util.AppUtils
import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.touch.DoubleTapDetector
import app.touch.TouchPositionTracker
import app.videostream.event.TouchClickEvent
import app.view.BasePresenter

class TouchDelegatePresenter() : BasePresenter<FeedItemModel, DetailContext>() {

    private val touchDelegateView: View by AppUtils.lazyView(this, ResourceIds.touch_delegate_view)

    /**
     * Records where the finger was lifted; upX and upY are read from it when an event is posted.
     */
    lateinit var clickTouchHelper: TouchPositionTracker
    lateinit var multipleClickHandler: DoubleTapDetector

    override fun onCreate() {
        clickTouchHelper = TouchPositionTracker(touchDelegateView)
        val listener = object : DoubleTapDetector.DoubleTapListener {

            override fun onClick(v: View?) {
                // With no caller context yet, the click is dropped instead of posted.
                if (callerContext == null) {
                    return
                }
                callerContext!!.eventBus.post(TouchClickEvent(model!!.videoModel!!, 1,
                    clickTouchHelper.upX, clickTouchHelper.upY))
            }

            override fun onDoubleClick(v: View) {
                if (callerContext == null) {
                    return
                }
                callerContext!!.eventBus.post(TouchClickEvent(model!!.videoModel!!, 2,
                    clickTouchHelper.upX, clickTouchHelper.upY))
            }

            override fun onMultiClick(v: View) {
                if (callerContext == null) {
                    return
                }
                callerContext!!.eventBus.post(TouchClickEvent(model!!.videoModel!!, 3,
                    clickTouchHelper.upX, clickTouchHelper.upY))
            }
        }
        multipleClickHandler = DoubleTapDetector(listener)
    }

    override fun bind(model: FeedItemModel, args: DetailContext) {
        // The listener is set only on the first bind, before the presenter counts as bound.
        if (!isBound) {
            touchDelegateView.setOnClickListener(TouchDelegateClickListener(this))
        }
    }
}
