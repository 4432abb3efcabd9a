/*
 * Plays a 3, 2, 1 countdown over an overlay when a CountDownStartEvent arrives on the context's
 * bus. Each digit is its own one-second alpha animation, and they run in sequence after a 500 ms
 * delay, so the whole countdown takes 3.5 s. CountDownListener watches the set, hides the overlay
 * at its end and posts CountDownEndEvent only if the set was not cancelled. onDetach unregisters,
 * hides the overlay and cancels the set.
 */
package app.shoot.presenter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.widget.TextView
import app.common.util.lazyView
import app.shoot.R
import app.shoot.presenter.event.CountDownStartEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CountDownControl : ShotPresenter() {
    /**
     * Not private because CountDownListener hides this overlay when the sequence ends.
     */
    val mCountDownView by lazyView<View>(R.id.include_count_down_container)
    private val mCountDownTextView by lazyView<TextView>(R.id.count_down_text_view)
    private val mCountDownBackView by lazyView<View>(R.id.count_down_back_view)
    private var countDownAnimator: AnimatorSet? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CountDownStartEvent) {
        mCountDownView.visibility = View.VISIBLE

        // A countdown already running is cancelled before a new set replaces it, so the old
        // sequence stops driving the text view.
        countDownAnimator?.cancel()
        countDownAnimator = AnimatorSet()

        countDownAnimator?.run {
            playSequentially(
                createNumberAnimator(3),
                createNumberAnimator(2),
                createNumberAnimator(1)
            )
            addListener(CountDownListener(this@CountDownControl))
            startDelay = 500
            start()
        }
    }

    override fun bindClick() {
        mCountDownBackView.setOnClickListener {
            controlContext?.activity?.onBackPressed()
        }
    }

    override fun onEnter(holder: TemplateHolder, context: ControlContext) {
        if (!isRegistered)
            context.eventBus.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        controlContext!!.eventBus.unregister(this)
        mCountDownView.visibility = View.GONE // 隐藏倒计时动画页面

        // Cancelling marks the listener as cancelled, so no CountDownEndEvent is posted after
        // detaching.
        countDownAnimator?.cancel()
    }

    /**
     * 倒计时数字动画
     */
    private fun createNumberAnimator(number: Int): Animator {
        // Over 1000 ms the digit fades in by 300 ms, stays fully opaque until 700 ms, then fades
        // out by 1000 ms.
        val countDownAnimation = PropertyValuesHolder.ofKeyframe(
            "alpha",
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(0.3f, 1f),
            Keyframe.ofFloat(0.7f, 1f),
            Keyframe.ofFloat(1f, 0f)
        )

        val numberAnimator =
            ObjectAnimator.ofPropertyValuesHolder(mCountDownTextView, countDownAnimation)
        numberAnimator.duration = 1000

        numberAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Each digit's text is set as its own animation starts, so the number changes
                // right as its fade-in begins.
                mCountDownTextView.text = number.toString()
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        return numberAnimator
    }
}
