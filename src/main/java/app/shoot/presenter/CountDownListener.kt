package app.shoot.presenter

import android.animation.Animator
import android.view.View
import app.shoot.presenter.event.CountDownEndEvent

class CountDownListener(
    private val countDownControl: CountDownControl
) : Animator.AnimatorListener {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    /**
     * Runs when the whole sequence ends. The overlay is hidden first, then CountDownEndEvent is
     * posted to the context's bus unless the sequence was cancelled.
     */
    override fun onAnimationEnd(animation: Animator) {
        countDownControl.mCountDownView.visibility = View.GONE // 隐藏倒计时动画页面
        if (cancelled) return
        countDownControl.controlContext?.eventBus?.post(CountDownEndEvent())
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
