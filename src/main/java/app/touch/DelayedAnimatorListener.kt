/*
 * Restarts an animator after each end, with an optional start delay, until it is cancelled.
 */
package app.touch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import app.util2.MainThread

/**
 * 用于延迟执行的动画监听器。
 */
@SuppressLint("NewApi")
class DelayedAnimatorListener(private val delayMs: Long): AnimatorListenerAdapter() {

    private var cancelled = false
    private var animator : Animator? = null

    /**
     * Posted to the main-thread handler; reusing one Runnable lets removeCallbacks drop a pending
     * restart.
     */
    private val delayedRunnable = Runnable {
        if (!cancelled) {
            if (delayMs > 0) {
                animator?.startDelay = delayMs
            }
            animator?.start()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        // Android calls onAnimationEnd after onAnimationCancel, so setting this flag first stops
        // that end from posting another restart; the flag is never cleared.
        cancelled = true
        MainThread.handler.removeCallbacks(delayedRunnable)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!cancelled) {
            animator = animation
            MainThread.handler.post(delayedRunnable)
        }
    }
}
