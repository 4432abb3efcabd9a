/*
 * Shows a looping drag animation, with tip and background views, while GuideStore.isGuideShown is
 * false. The guide is hidden for good on the first CropChangeEvent or on a tap on the background.
 * The presenter registers with the default EventBus in initView and unregisters in onDetach. On
 * the first layout of the target view, bind also moves the animation so that its bottom-right
 * corner meets the bottom-right corner of the area the video fills.
 */
package e.a.a.c.q1.h.crop

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import app.core.main.edit.videocrop.R
import app.watermark.provider.CropBindData
import app.watermark.provider.CropEditState
import e.a.a.c.q1.h.crop_model.event.CropChangeEvent
import app.guide.GuideStore
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CropGuidePresenter : CropBasePresenter() {

    private val mVideoCropGuideView: LottieAnimationView by AppUtils.lazyView(this, R.id.video_crop_guide_view)
    private val mVideoCropGuideTipsView: View by AppUtils.lazyView(this, R.id.tip_view)
    private val mVideoCropGuideBgView: View by AppUtils.lazyView(this, R.id.video_crop_guide_bg)
    private val mCropTargetView: View by AppUtils.lazyView(this, R.id.texture_view)


    private fun hideGuide() {

        // The visibility check makes repeated events no-ops. It also means the flag is set only
        // when the guide was actually on screen.
        if (mVideoCropGuideView.visibility == View.VISIBLE) {
            mVideoCropGuideTipsView.visibility = View.GONE
            mVideoCropGuideBgView.visibility = View.GONE
            mVideoCropGuideView.visibility = View.GONE
            mVideoCropGuideView.cancelAnimation()

            GuideStore.isGuideShown = true
        }

    }

    /**
     * Delivery happens on the main thread, because hideGuide changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CropChangeEvent) {
        hideGuide()
    }

    override fun initView() {
        EventBus.getDefault().register(this)

    }


    override fun onDetach() {
        mVideoCropGuideView.cancelAnimation()
        EventBus.getDefault().unregister(this)
    }

    override fun bind(data: CropBindData, state: CropEditState) {
        super.bind(data, state)
        mCropTargetView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself at once, so later layouts do not shift the margins
                // again.
                mCropTargetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                var left = mCropTargetView.right
                var top = mCropTargetView.bottom
                var lottieHeight = mVideoCropGuideView.measuredHeight
                var lottieWidth = mVideoCropGuideView.measuredWidth


                var layoutParams = mVideoCropGuideView.layoutParams as ConstraintLayout.LayoutParams

                // This is the crop aspect ratio. It falls back to 1 for the model or for either
                // crop dimension if that is null.
                val aspectRatio: Float = (model?.cropWidth ?: 1).toFloat() / (model?.cropHeight ?: 1)

                val targetHeight = mCropTargetView.measuredHeight
                val targetWidth = mCropTargetView.measuredWidth

                // Move the guide to the bottom-right corner of the area the video actually fills
                when {
                    // Take a 1080 by 1080 target with a ratio of 0.5625. Then 1080 × 0.5625 =
                    // 607.5 is less than 1080, so the video is pillarboxed and left moves in by
                    // 236.
                    aspectRatio < 1 -> {
                        if (targetHeight * aspectRatio < targetWidth) {
                            left -= ((targetWidth - targetHeight * aspectRatio) / 2).toInt()
                        } else {
                            top -= ((targetHeight - targetWidth / aspectRatio) / 2).toInt()
                        }
                    }
                    // Take a 1080 by 1920 target with a ratio of 16/9. Then 1080 ÷ 1.778 = 607.5
                    // is less than 1920, so the video is letterboxed and top moves up by 656.
                    targetWidth / aspectRatio < targetHeight -> {
                        top -= ((targetHeight - targetWidth / aspectRatio) / 2).toInt()
                    }
                    else -> {
                        left -= ((targetWidth - targetHeight * aspectRatio) / 2).toInt()
                    }
                }

                // Subtracting the guide's measured size turns the corner point into top and start
                // margins for the guide.
                layoutParams.topMargin = top - lottieHeight
                layoutParams.marginStart = left - lottieWidth
                mVideoCropGuideView.layoutParams = layoutParams
                mVideoCropGuideView.requestLayout()
            }
        })
        // The flag is checked after the layout listener is added, so the guide is positioned even
        // when it stays hidden.
        if (!GuideStore.isGuideShown) {
            mVideoCropGuideView.visibility = View.VISIBLE
            mVideoCropGuideTipsView.visibility = View.VISIBLE
            mVideoCropGuideBgView.visibility = View.VISIBLE

            mVideoCropGuideView.setAnimation("anim/drag.json")
            mVideoCropGuideView.repeatCount = LottieDrawable.INFINITE
            mVideoCropGuideView.enableMergePathsForKitKatAndAbove(true)
            mVideoCropGuideView.playAnimation()
        }

        mVideoCropGuideBgView.setOnClickListener { hideGuide() }
    }
}
