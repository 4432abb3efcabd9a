/*
 * Records the position of the last ACTION_UP in view-local coordinates, cut to whole pixels; a
 * null view throws in init.
 */
package app.touch

import android.view.MotionEvent
import android.view.View

/**
 * 响应触摸事件，记录点击位置
 */
class TouchPositionTracker(val view: View?): View.OnTouchListener {

    var upX = 0
    var upY = 0

    init {
        view!!.setOnTouchListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_UP -> {
                upX = event.x.toInt()
                upY = event.y.toInt()
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs.
        return false
    }
}
