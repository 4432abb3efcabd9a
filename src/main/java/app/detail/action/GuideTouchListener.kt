/*
 * Dismisses the guide on any touch and returns false, leaving the event unconsumed by this
 * listener.
 */
package app.detail.action

import android.view.MotionEvent
import android.view.View

class GuideTouchListener(@JvmField val host: DoubleLikeGuide) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        DoubleLikeGuide.hideGuide(host)
        return false
    }
}
