/*
 * Handles a star pick in the rate dialog. It records the rating, enables submit and logs the star
 * count, then stops the shadow, guide and click animations and cancels the countdown.
 */
package app.rate

import android.view.View
import app.mv.util.Analytics
import com.kwai.mv.rate.widget.MvRatingBar

internal class RatingChangeListener(val dialog: RateDialogFragment) : MvRatingBar.RatingChangeListener {

    override fun onRatingSelected(selectedCount: Int, hasSelected: Boolean, totalCount: Int) {
        // Callbacks where nothing was selected are ignored.
        if (hasSelected) {
            dialog.isDismissed = true
            // Setting isFinished stops ResetRatingListener from clearing this rating when an
            // animation later ends.
            dialog.isFinished = true
            dialog.submitView?.isEnabled = true
            dialog.rating = selectedCount

            Analytics.logEvent("Click", "RateStar", mapOf("stars" to dialog.rating))

            dialog.shadowView?.clearAnimation()
            dialog.shadowView?.visibility = View.GONE
            dialog.lastStarView?.clearAnimation()
            dialog.guideView?.clearAnimation()
            dialog.clickBgView?.clearAnimation()

            dialog.guideView?.visibility = View.INVISIBLE
            dialog.clickBgView?.visibility = View.GONE
            dialog.countDownTimer?.cancel()
        }
    }
}
