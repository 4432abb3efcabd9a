/*
 * Sets the follow button's alpha from an integer animation value. The button stays fully opaque
 * for values 1 to 299, and from 300 onward alpha falls linearly, e.g. 550 gives (800-550)/500 =
 * 0.5 and 800 gives 0.
 */
package video.stream.author

import android.animation.ValueAnimator

class FollowAnimationListener(private val presenter: FollowPresenter) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Int
        if (1 > animatedValue || animatedValue > 299) {
            // 之后逐渐淡出，到 800 时完全透明
            val alpha = (800 - animatedValue) / 500.0f
            presenter.followView.setAlpha(alpha)
        } else {
            presenter.followView.setAlpha(1f)
        }
    }

}
