/*
 * Treats a fling with positive vertical velocity (a downward swipe in screen coordinates) as
 * opening the template library, reported as "slide". It still returns the default result.
 */
package app.gallery.home.template

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * 向下滑动, 打开[TemplateLibraryActivity]
 */
class FlingGestureListener(private val presenter: LibraryOpenPresenter) : GestureDetector.SimpleOnGestureListener() {
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (velocityY > 0) {
            presenter.reportAction("slide")
        }
        return super.onFling(e1, e2, velocityX, velocityY)
    }
}
