/*
 * Shows a one-time overlay that demonstrates the double-tap-to-like gesture on top of the detail
 * root view. It inflates a dim layout, fills two circle images with oval drawables, and runs a
 * chained scale and alpha animation of an inner circle, a gesture icon and an outer ripple. A
 * player listener registered in bind calls showGuide when the player reports a specific info code,
 * and a stored preference flag limits the guide to one showing. Any touch on the overlay, or the
 * root view detaching, calls hideGuide. guideView and animatorSet are the shared state, and the
 * parent of guideView tells whether the overlay is on screen.
 */
package app.detail.action

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.common.util.dpToPx
import app.detail.context.DetailContext
import app.detail.presenter.BaseDetailPresenter
import app.feed.R
import app.feed.FeedItemModel
import app.player.VideoPlayer as VideoPlayerImpl
import app.touch.DelayedAnimatorListener
import app.util.ResourceUtils
import app.util.SettingsStore
import app.video.detail.theme.VideoThemeColors

class DoubleLikeGuide : BaseDetailPresenter() {

    /**
     * These three views are assigned only inside showGuide, so reading any of them before the
     * guide has been shown throws UninitializedPropertyAccessException.
     */
    lateinit var mHoloInnerView: ImageView
    lateinit var mHoloOuterView: ImageView
    lateinit var mGestureView: ImageView
    /**
     * Holds the sequence started by showGuide so that it can be cancelled later, and stays null
     * until the guide is first shown.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Set to the dim layout, and whether it currently has a parent is the only test
     * isGuideAttached uses.
     */
    private var guideView: View? = null

    companion object {

        /**
         * Does nothing unless the overlay is attached; otherwise it detaches the overlay from its
         * parent and then stops the animation sequence.
         */
        @JvmStatic
        fun hideGuide(host: DoubleLikeGuide) {
            if (host.isGuideAttached()) {
                host.guideView?.parent?.let {
                    (host.guideView!!.parent as ViewGroup).removeView(host.guideView)
                }
                host.cancelAnimations()
            }
        }
    }

    @SuppressLint("NewApi")
    fun cancelAnimations() {
        // Cancelling before removing the listeners lets those listeners still receive the cancel
        // and end callbacks.
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
    }


    fun isGuideAttached(): Boolean {
        return guideView?.parent != null
    }


    /**
     * Runs only while the preference flag is true and no overlay is attached. Inflating with
     * attachToRoot set to true appends the overlay as the last child of rootView, so it draws over
     * the existing content.
     */
    fun showGuide() {
        // The flag defaults to true, so the guide appears the first time, and the write at the end
        // of this method turns it off.
        if (SettingsStore.prefs.getBoolean("can_show_double_like_guide", true)) {
            if (isGuideAttached()) return

            // rootView has to be a ViewGroup here, or this cast throws.
            val parent = rootView as ViewGroup
            LayoutInflater.from(rootView.context).inflate(R.layout.photo_detail_double_like_guide, parent, true)
            val dimLayout = parent.findViewById<View>(R.id.guide_layout)
            // Any touch on the dim layer dismisses the guide through GuideTouchListener.
            dimLayout.setOnTouchListener(GuideTouchListener(this))
            mHoloInnerView = parent.findViewById(R.id.iv_holo_inner)
            // The inner circle gets an oval radial gradient built from the theme colors, with a
            // 36dp radius converted to pixels.
            val gradientDrawable = GradientDrawable().apply {
                colors = VideoThemeColors.getColors()
                shape = GradientDrawable.OVAL
                gradientRadius = dpToPx(36f).toFloat()
                gradientType = GradientDrawable.RADIAL_GRADIENT
            }
            mHoloInnerView.setImageDrawable(gradientDrawable)

            mHoloOuterView = parent.findViewById(R.id.iv_holo_outer)
            val gradientDrawableOut = GradientDrawable().apply {
                setColor(ResourceUtils.getColor(R.color.background_color_ffffff_alpha_21))
                shape = GradientDrawable.OVAL
                gradientRadius = dpToPx(40f).toFloat()
            }
            mHoloOuterView.setImageDrawable(gradientDrawableOut)

            mGestureView = parent.findViewById(R.id.iv_gesture)
            guideView = dimLayout

            // Timeline in ms: the inner circle fades in over 0-160, shrinks over 160-320, grows
            // over 320-440, shrinks over 440-600, then grows and fades out over 600-760. The
            // gesture icon dips to 0.92 during the two shrink steps, mimicking two taps.
            val innerAnimator1 = ObjectAnimator.ofFloat(mHoloInnerView, View.ALPHA, 0f, 0.64f).apply {
                duration = 160
            }


            // 缩小 0.87 到 0.64
            val innerAnimator2 = ObjectAnimator.ofPropertyValuesHolder(
                mHoloInnerView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.87f, 0.64f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.87f, 0.64f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.64f, 1f)
            ).apply {
                duration = 160
            }

            val gestureAnimator2 = ObjectAnimator.ofPropertyValuesHolder(
                mGestureView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f)
            ).apply {
                duration = 160
            }


            // 放大 0.64 到 0.87
            val innerAnimator3 = ObjectAnimator.ofPropertyValuesHolder(
                mHoloInnerView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.64f, 0.87f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.64f, 0.87f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.64f)
            ).apply {
                duration = 120
            }

            val gestureAnimator3 = ObjectAnimator.ofPropertyValuesHolder(
                mGestureView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1.0f)
            ).apply {
                duration = 120
            }


            // 缩小 0.87 到 0.64
            val innerAnimator4 = ObjectAnimator.ofPropertyValuesHolder(
                mHoloInnerView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.87f, 0.64f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.87f, 0.64f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.64f, 1f)
            ).apply {
                duration = 160
            }

            val gestureAnimator4 = ObjectAnimator.ofPropertyValuesHolder(
                mGestureView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.92f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.92f)
            ).apply {
                duration = 160
            }


            // 放大 0.64 到 1
            val innerAnimator5 = ObjectAnimator.ofPropertyValuesHolder(
                mHoloInnerView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.64f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.64f, 1.0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
            ).apply {
                duration = 160
            }

            val gestureAnimator5 = ObjectAnimator.ofPropertyValuesHolder(
                mGestureView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.92f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.92f, 1.0f)
            ).apply {
                duration = 160
            }


            // The outer ripple scales from 1 to 2.16 over 360-920. Its alpha rises from 0 to 0.5
            // over 360-600 and falls back to 0 over 600-920, so the whole set ends at 920.
            val outerAnimator6 = ObjectAnimator.ofPropertyValuesHolder(
                mHoloOuterView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2.16f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2.16f)
            ).apply {
                duration = 560
            }

            val outerAnimator7 = ObjectAnimator.ofPropertyValuesHolder(
                mHoloOuterView,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 0.5f)
            ).apply {
                duration = 240
            }

            val outerAnimator8 = ObjectAnimator.ofPropertyValuesHolder(
                mHoloOuterView,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 0f)
            ).apply {
                duration = 320
            }

            // play(a).with(b).after(c) starts a and b together when c ends, which chains the five
            // inner steps in order. after(360) instead delays the outer pair from the start of the
            // set, not from the end of another animator.
            animatorSet = AnimatorSet().apply {
                play(innerAnimator2).with(gestureAnimator2).after(innerAnimator1)
                play(innerAnimator3).with(gestureAnimator3).after(innerAnimator2)
                play(innerAnimator4).with(gestureAnimator4).after(innerAnimator3)
                play(innerAnimator5).with(gestureAnimator5).after(innerAnimator4)
                play(outerAnimator6).with(outerAnimator7).after(360)
                play(outerAnimator8).after(outerAnimator7)

                addListener(DelayedAnimatorListener(420))
                start()
            }
            // The flag is cleared as soon as the animation starts, so dismissing the guide at once
            // still counts as shown. apply() persists the change asynchronously.
            SettingsStore.prefs.edit().putBoolean("can_show_double_like_guide", false).apply()
        }
    }


    /**
     * Registers the player listener that calls showGuide and a root-view attach listener that
     * hides the overlay on detach. The cast throws if the player is a different implementation.
     */
    override fun bind(model: FeedItemModel, detailContext: DetailContext) {
        super.bind(model, detailContext)
        (getPlayer() as VideoPlayerImpl).playerListeners.add(DoubleLikePlayerListener(this))
        rootView.addOnAttachStateChangeListener(GuideAttachListener(this))
    }


    /**
     * Stops the sequence and drops its listeners; removing the overlay view itself is left to
     * hideGuide.
     */
    override fun onDestroy() {
        super.onDestroy()
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
    }
}
