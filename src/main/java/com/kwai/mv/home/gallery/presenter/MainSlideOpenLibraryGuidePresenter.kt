/*
 * Shows a one-time Lottie guide with a background on the gallery page, and hides it on a gallery
 * gesture event, when its timed run ends, or when the host pauses mid-run. onBind adds the pause
 * observer, then shows the guide only for home tab groups "2" and "4" and only while
 * LibraryGuideStore.canShowGuide() is false. A ValueAnimator drives the Lottie progress, and its
 * end calls hideGuide. hideGuide sets that store flag to true, so later binds skip the guide. The
 * EventBus subscription lasts from onStart to onStop.
 */
package com.kwai.mv.home.gallery.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.airbnb.lottie.LottieAnimationView
import app.common.util.lazyView
import com.kwai.mv.home.R
import app.home.gallery.event.GalleryGestureEvent as GalleryEvent
import app.library.store.LibraryGuideStore
import app.gallery.home.template.PageState
import app.home.tabs.HomeTabConfig
import app.model.MvTemplate
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainSlideOpenLibraryGuidePresenter : BasePresenter<MvTemplate, PageState>() {
    private val mSlideOpenLibraryGuideView: LottieAnimationView by lazyView(R.id.slide_open_library_guide)
    private val mSlideOpenLibraryGuideBgView: View by lazyView(R.id.slide_open_library_guide_bg)

    /**
     * True only between starting the guide animator and its end callback, and the pause observer
     * hides the guide only while it is set.
     */
    var animating = false

    private var mGuideAnimator: ValueAnimator? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GalleryEvent) {
        hideGuide()
    }

    override fun onStart() {
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        mSlideOpenLibraryGuideView.cancelAnimation()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Fades the background over 300 ms and marks it GONE only when the fade ends, while the Lottie
     * view is hidden at once.
     */
    fun hideGuide() {
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) = Unit
            override fun onAnimationEnd(animation: Animation) {
                mSlideOpenLibraryGuideBgView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) = Unit
        })
        mSlideOpenLibraryGuideBgView.startAnimation(alphaAnimation)
        mSlideOpenLibraryGuideView.visibility = View.GONE
        if (mSlideOpenLibraryGuideView.isAnimating) {
            mSlideOpenLibraryGuideView.cancelAnimation()
        }
        LibraryGuideStore.setCanShowGuide(true)
    }

    override fun onBind(template: MvTemplate, context: PageState) {
        // Returning here when already bound keeps a second lifecycle observer and a second guide
        // run from being added.
        if (isBound) {
            return
        }

        context.context.lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
                if (animating) {
                    mGuideAnimator?.cancel()
                    hideGuide()
                }
            }
        })

        // The guide is only offered for home tab groups "2" and "4"
        if (HomeTabConfig.homeTabGroup != "2" && HomeTabConfig.homeTabGroup != "4") {
            return
        }

        if (LibraryGuideStore.canShowGuide()) {
            return
        }
        mSlideOpenLibraryGuideBgView.visibility = View.VISIBLE
        mSlideOpenLibraryGuideView.visibility = View.VISIBLE
        mSlideOpenLibraryGuideView.setImageAssetsFolder("anim")
        mSlideOpenLibraryGuideView.setAnimation("anim/slide_open_library_guide.json")
        mSlideOpenLibraryGuideView.setRepeatCount(3)
        mSlideOpenLibraryGuideView.enableMergePathsForKitKatAndAbove(true)
        mSlideOpenLibraryGuideView.playAnimation()

        // This animator drives the Lottie progress from 0 to 1 over 5400 ms instead of Lottie's
        // own playback, and its end is what clears animating and hides the guide.
        val guideView = ValueAnimator.ofFloat(0f, 1f).setDuration(5400)
        guideView.addUpdateListener {
            mSlideOpenLibraryGuideView.setProgress(it.animatedValue as Float)
        }
        guideView.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                animating = false
                hideGuide()
            }
        })
        animating = true
        mGuideAnimator = guideView
        guideView.start()
    }
}
