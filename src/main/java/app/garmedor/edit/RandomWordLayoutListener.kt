/*
 * Watches global layout to detect whether the soft keyboard is showing and shows or hides the
 * random-word button to match. Any exception, including a missing caller context, is caught and
 * printed, so the layout pass goes on.
 */
package app.garmedor.edit

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import app.garmedor.edit.context.CallerContext

class RandomWordLayoutListener(
    private val owner: RandomWordHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        try {
            val visibleFrame = Rect()
            owner.mRandomWordGetterImageView.getWindowVisibleDisplayFrame(visibleFrame)
            val callerContext: CallerContext = owner.callerContext ?: throw NullPointerException()
            val screenHeight = callerContext.activity.window.decorView.rootView.height
            // Example: a root height of 2000 px and a visible frame bottom of 1200 px give 800,
            // which is over 200, so the keyboard counts as shown.
            val heightDiff = screenHeight - visibleFrame.bottom
            // A large gap below the visible frame means the soft keyboard is showing
            owner.keyboardVisible = heightDiff > 200
            if (owner.keyboardVisible) {
                // The button stays visible while the list sits at its bottom, even with the
                // keyboard up.
                if (!owner.isAtBottom) {
                    owner.mRandomWordGetterImageView.visibility = View.INVISIBLE
                }
            } else {
                // The 200 ms delay and the later check of visible mean a hide from
                // EndViewVisibilityEvent that arrives in the meantime is kept.
                owner.mRandomWordGetterImageView.postDelayed({
                    if (owner.visible) {
                        owner.mRandomWordGetterImageView.visibility = View.VISIBLE
                    }
                }, 200)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
