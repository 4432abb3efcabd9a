/*
 * When an animation ends, resets the rating bar to zero, re-enables it and disables submit. It
 * skips all of this once RatingChangeListener has marked the dialog finished.
 */
package app.rate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class ResetRatingListener(val dialog: RateDialogFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        if (!dialog.isFinished) {
            dialog.ratingBar?.rating = 0
            dialog.ratingBar?.isEnabled = true
            dialog.submitView?.isEnabled = false
        }
    }
}
