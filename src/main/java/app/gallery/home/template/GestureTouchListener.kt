/*
 * Posts a GalleryGestureEvent for every touch event on the view and forwards the event to the
 * gesture detector. It returns true, so the view consumes the whole touch stream.
 */
package app.gallery.home.template

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.home.gallery.event.GalleryGestureEvent
import org.greenrobot.eventbus.EventBus

class GestureTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        EventBus.getDefault().post(GalleryGestureEvent())
        detector.onTouchEvent(event)
        return true
    }
}
