/*
 * Maps an integer animated value to the follow view's alpha: fully opaque below 300, then fading
 * linearly, so 550 gives 0.5 and 800 gives 0.
 */
package app.detail.action

import android.animation.ValueAnimator

class FollowAlphaListener(@JvmField val controller: FollowPresenter) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val followView = controller.followView
        if (value < 300) {
            followView.alpha = 1f
        } else {
            followView.alpha = (800 - value) / 500f
        }
    }
}
