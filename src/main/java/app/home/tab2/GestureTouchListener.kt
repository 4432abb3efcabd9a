/*
 * Passes each touch on its view to a GestureDetector, whose result tells Android whether the touch
 * was consumed.
 */
package app.home.tab2

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class GestureTouchListener(private val gestureDetector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }
}
