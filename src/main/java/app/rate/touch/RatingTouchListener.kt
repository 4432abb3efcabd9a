/*
 * Touch listener for one star. When the finger lifts, it sets the bar's rating to this star's
 * number, redraws the stars and reports a selection to the bar's change listener with the maximum
 * rating.
 */
package app.rate.touch

import android.view.MotionEvent
import android.view.View
import com.kwai.mv.rate.widget.MvRatingBar

internal class RatingTouchListener(val ratingBar: MvRatingBar, val star: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // On a disabled bar the touch is left unconsumed. Otherwise every event, including DOWN
        // and MOVE, is consumed, so the UP event still arrives here.
        if (!ratingBar.isEnabled) {
            return false
        }

        if (event.action == MotionEvent.ACTION_UP) {
            ratingBar.rating = star
            ratingBar.updateViews()

            val listener = ratingBar.ratingChangeListener
            listener?.onRatingSelected(ratingBar.rating, true, ratingBar.maxRating)
        }

        return true
    }
}
