package app.shoot.presenter

import android.animation.Animator
import android.view.View
import app.shoot.presenter.event.CountDownEndEvent

class CountDownListener(
    private val countDownControl: CountDownControl
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    /**
     * Runs when the whole sequence ends. The overlay is hidden first, then CountDownEndEvent is
     * posted to the context's bus.
     */
    override fun onAnimationEnd(animation: Animator) {
        countDownControl.mCountDownView.visibility = View.GONE // 隐藏倒计时动画页面
        countDownControl.controlContext?.eventBus?.post(CountDownEndEvent())
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
