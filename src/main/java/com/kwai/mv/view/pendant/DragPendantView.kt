/*
 * Lets the user drag a PendantView child inside this frame through a ViewDragHelper. Touches are
 * routed to the helper, and its position callbacks clamp the child to the frame. On release the
 * child slides to whichever side edge is nearer and keeps its vertical position. The latest left
 * and top are stored so later layout passes put the child back there instead of using the frame's
 * default placement, and computeScroll drives the settle animation frame by frame.
 */
package com.kwai.mv.view.pendant

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * 挂件容器，负责挂件的拖动
 */
class DragPendantView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val dragHelper: ViewDragHelper
    /**
     * When both offsets are -1, no drag has happened yet, so onLayout falls back to normal frame
     * layout.
     */
    private var offsetX = -1
    private var offsetY = -1

    init {
        dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
            // only pendants can be captured
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return child is PendantView
            }

            // keeps the horizontal position inside this container
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                // For example, a 1080 wide frame and a 200 wide child allow left from 0 to 880, so
                // a left of 950 becomes 880 and -30 becomes 0.
                val newLeft = Math.min(left, width - child.width)
                return Math.max(0, newLeft)
            }

            // keeps the vertical position inside this container
            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                val newTop = Math.min(top, height - child.height)
                return Math.max(0, newTop)
            }

            // horizontal drag range
            override fun getViewHorizontalDragRange(child: View): Int {
                return measuredWidth - child.measuredWidth
            }

            // vertical drag range
            override fun getViewVerticalDragRange(child: View): Int {
                return measuredHeight - child.measuredHeight
            }

            // on release the pendant slides to the nearer side edge
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                if (releasedChild !is PendantView) {
                    return
                }
                // The split compares the child's centre with the frame's. With width 1080 and
                // child width 200 the threshold is x 440, so x 300 slides to 0 and x 600 slides to
                // 880.
                val horizontalDistance = if (releasedChild.getX() < measuredWidth / 2f - releasedChild.getMeasuredWidth() / 2f) {
                    0f
                } else {
                    (measuredWidth - releasedChild.getMeasuredWidth()).toFloat()
                }

                dragHelper.smoothSlideViewTo(releasedChild, horizontalDistance.toInt(), releasedChild.getY().toInt())
                invalidate()
            }

            // remembers the position so that layout keeps it
            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                offsetX = left
                offsetY = top
            }
        })
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (offsetX == -1 && offsetY == -1) {
            super.onLayout(changed, left, top, right, bottom)
        } else {
            val child = getChildAt(0)
            // Only the first child is repositioned, at the saved offset with its measured size;
            // other children are not laid out on this path.
            child.layout(offsetX, offsetY, offsetX + child.measuredWidth, offsetY + child.measuredHeight)
        }
    }

}
