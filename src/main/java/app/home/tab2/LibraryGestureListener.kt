/*
 * Watches flings found by a GestureDetector and opens the template library through
 * LibraryPresenter.reportClick with action slide.
 */
package app.home.tab2

import android.view.GestureDetector
import android.view.MotionEvent

class LibraryGestureListener(private val presenter: LibraryPresenter) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        // An upward fling opens the library
        if (velocityY < 0) {
            LibraryPresenter.reportClick(presenter,"slide")
        }
        // The base class returns false, so the fling is never reported as consumed.
        return super.onFling(e1, e2, velocityX, velocityY)
    }
}
