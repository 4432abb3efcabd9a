/*
 * Clears the presenter's followAnimator when the animation ends or is cancelled, which lets
 * FollowPresenter accept follow taps again.
 */
package video.stream.author

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class FollowAnimatorListener(private val presenter: FollowPresenter) :
    AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        presenter.followAnimator = null
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        presenter.followAnimator = null
    }

}
