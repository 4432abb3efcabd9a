/*
 * Clears the presenter's followAnimator reference when the animation is cancelled or ends. A
 * cancel triggers both callbacks, and setting the field to null twice is harmless.
 */
package app.detail.action

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class HoloInnerClearListener(
    @JvmField val owner: FollowPresenter
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator?) {
        super.onAnimationCancel(animation)
        owner.followAnimator = null
    }

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        owner.followAnimator = null
    }
}
