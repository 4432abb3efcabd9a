/*
 * Counts clicks that follow one another within the system double-tap timeout. Each click cancels
 * and reposts this object as a delayed Runnable, so run fires only once the taps stop. run
 * delivers a single click only if exactly one tap occurred, then resets the count.
 */
package app.touch

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import java.lang.ref.WeakReference

/**
 * Dispatches click, double-click and multi-click events.
 */
class DoubleTapDetector(private val listener: DoubleTapListener?) : View.OnClickListener, Runnable {

    @SuppressLint("NewApi")
    private val doubleTapTimeout: Long = ViewConfiguration.getDoubleTapTimeout().toLong()
    private var lastClickTime: Long = 0
    private var lastView: WeakReference<View>? = null
    private var clickCount: Int = 0

    override fun onClick(v: View) {
        val clickTime = SystemClock.elapsedRealtime()
        clickCount++
        val dt = clickTime - lastClickTime

        // With a 300 ms timeout, taps at 1000 and 1200 ms give onDoubleClick on the second tap,
        // and a third tap at 1400 ms gives onMultiClick. run at 1700 ms then only resets, because
        // the count is 3.
        if (dt < doubleTapTimeout) {
            v.removeCallbacks(this)
            if (listener != null) {
                if (clickCount == 2) {
                    listener.onDoubleClick(v)
                } else if (clickCount > 2) {
                    listener.onMultiClick(v)
                }
            }
        }

        // The view is held weakly, so run may find it cleared, and in that case it skips onClick.
        lastView = WeakReference(v)
        v.postDelayed(this, doubleTapTimeout)

        lastClickTime = clickTime
    }

    override fun run() {
        if (clickCount == 1) {
            // only do onClick on the first click.
            val view = if (lastView == null) {
                null
            } else {
                lastView!!.get()
            }
            lastView = null
            if (listener != null && view != null) {
                listener.onClick(view)
            }
        }
        lastClickTime = 0
        clickCount = 0
    }

    /**
     * A callback to be invoked when a double tap occurs.
     */
    interface DoubleTapListener {
        fun onClick(view: View?)

        fun onDoubleClick(view: View)

        fun onMultiClick(view: View)
    }

}
