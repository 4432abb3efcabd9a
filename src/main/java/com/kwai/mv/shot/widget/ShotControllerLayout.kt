/*
 * Switches among three child controls (normal, resume and pause) by scaling one to full size and
 * the other to zero over 200ms. onResume moves from normal or pause to resume, onPause only from
 * resume to pause, and onExit only from pause back to normal. showNormalView and resetToNormalView
 * change the views but not the state. The children are bound in onFinishInflate, so every switch
 * needs inflation to have finished.
 */
package com.kwai.mv.shot.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import common.media.app.shot.R

class ShotControllerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private enum class ViewState {
        NORMAL,
        PAUSE,
        RESUME
    }

    private lateinit var mNormalView: View
    private lateinit var mResumeView: View
    private lateinit var mPauseView: View
    /**
     * Tracks which child the state methods last showed; it starts at NORMAL.
     */
    private var state = ViewState.NORMAL

    private val interpolator = LinearInterpolator()

    /**
     * Leaves state as it was, so a later onResume still hides whichever view state names.
     */
    fun showNormalView() {
        animateViewVisibility(
            mNormalView,
            true
        )
        animateViewVisibility(
            mPauseView,
            false
        )
    }

    fun onExit() {
        StringBuilder("ShotControllerLayout onExit: ").append(state).toString()
        // Only pause can exit back to normal; from NORMAL or RESUME this does nothing.
        if (state != ViewState.PAUSE) {
            return
        }

        animateViewVisibility(
            mPauseView,
            false
        )
        animateViewVisibility(
            mNormalView,
            true
        )

        state = ViewState.NORMAL
    }

    fun resetToNormalView() {
        animateViewVisibility(
            mPauseView,
            false
        )
        animateViewVisibility(
            mNormalView,
            true
        )
    }

    fun onPause() {
        StringBuilder("ShotControllerLayout onPause: ").append(state).toString()
        if (state != ViewState.RESUME) {
            return
        }

        animateViewVisibility(
            mResumeView,
            false
        )
        animateViewVisibility(
            mPauseView,
            true
        )

        state = ViewState.PAUSE
    }

    fun onResume() {
        StringBuilder("ShotControllerLayout onResume: ").append(state).toString()
        if (state == ViewState.RESUME) {
            return
        }

        // Hides the view shown for the current state before the resume view grows in.
        when (state) {
            ViewState.NORMAL -> animateViewVisibility(
                mNormalView,
                false
            )
            ViewState.PAUSE -> animateViewVisibility(
                mPauseView,
                false
            )
            else -> {
            }
        }

        animateViewVisibility(
            mResumeView,
            true
        )
        state = ViewState.RESUME
    }

    /**
     * The three views are lateinit, so any switch called before this point throws.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        mNormalView = findViewById(
            R.id.normal_view
        )
        mResumeView = findViewById(
            R.id.resume_view
        )
        mPauseView = findViewById(
            R.id.pause_view
        )
    }

    private fun animateViewVisibility(view: View, show: Boolean) {
        val scale = if (show) 1.0f else 0.0f
        // Cancelling first stops a running scale, so the new one starts from the current scale
        // instead of racing it.
        view.animate().cancel()
        view.animate().scaleX(scale).scaleY(scale).setInterpolator(interpolator).setDuration(200)
            .start()
    }
}
