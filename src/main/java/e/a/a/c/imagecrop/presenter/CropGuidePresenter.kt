/*
 * Shows a one-time drag hint over the crop area until the user dismisses it. bind shows a
 * background and registers a layout listener only while GuideStore.guideDismissed is false. When
 * the crop area first measures non-zero, the listener places a Lottie animation at the
 * bottom-right corner of the region the image fills inside that area, then reveals it with its
 * tip. A tap on the background calls hideGuide, which hides every part of the hint and records the
 * dismissal, so later binds skip the hint.
 */
package e.a.a.c.imagecrop.presenter

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.lazyView
import app.core.main.feature.imagecrop.R
import app.cache.font.CropContext
import app.cache.font.CropParams
import app.guide.GuideStore
import app.view.BasePresenter
import com.airbnb.lottie.LottieAnimationView

class CropGuidePresenter : BasePresenter<CropParams, CropContext>() {
    private val guideView: LottieAnimationView by lazyView(R.id.img_crop_guide_view)
    private val targetView: View by lazyView(R.id.fl_crop)
    private val tipsView: View by lazyView(R.id.img_tip_view)
    private val bgView: View by lazyView(R.id.img_crop_guide_bg)

    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val targetH = targetView.measuredHeight
            val targetW = targetView.measuredWidth
            // Layout can run before measurement, so the listener waits for real sizes and then
            // removes itself, which makes the placement run once.
            if (targetH != 0 && targetW != 0) {
                targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The user may have dismissed the hint between bind and this layout pass.
                if (GuideStore.guideDismissed) {
                    return
                }
                val parentRight = targetView.right
                val parentBottom = targetView.bottom
                val params = guideView.layoutParams as ConstraintLayout.LayoutParams
                val h = targetView.measuredHeight
                val w = targetView.measuredWidth
                // The fallback is 1 when no params are bound.
                val cropRatio = model?.aspectRatio ?: 1f
                var deltaH = 0
                var deltaW = 0
                val targetRatio = w.toFloat() / h.toFloat()
                // The image fills the narrower dimension, leaving a centered gap on the other
                // side. Example: a 1000 by 1500 box at ratio 1 gives targetRatio 0.67, so deltaH
                // is (1500 − 1000 / 1) / 2 = 250.
                if (targetRatio < cropRatio) {
                    deltaH = ((h.toFloat() - w.toFloat() / cropRatio) / 2).toInt()
                } else {
                    deltaW = ((w.toFloat() - h.toFloat() * cropRatio) / 2).toInt()
                }
                // Subtracting the guide's own size puts its bottom-right corner on the
                // bottom-right corner of the fitted image.
                val marginTop = parentBottom - deltaH
                val marginStart = parentRight - deltaW
                params.topMargin = marginTop - guideView.measuredHeight
                params.marginStart = marginStart - guideView.measuredWidth
                guideView.layoutParams = params
                guideView.requestLayout()
                guideView.visibility = View.VISIBLE
                tipsView.visibility = View.VISIBLE
                guideView.setAnimation("anim/drag.json")
                guideView.setRepeatCount(ValueAnimator.INFINITE)
                guideView.enableMergePathsForKitKatAndAbove(true)
                guideView.playAnimation()
            }
        }
    }

    override fun bind(params: CropParams, context: CropContext) {
        // While the hint is shown, the background is visible and also takes the tap that dismisses
        // it.
        if (!GuideStore.guideDismissed) {
            bgView.visibility = View.VISIBLE
            targetView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        } else {
            bgView.visibility = View.GONE
        }
        bgView.setOnClickListener(GuideClickListener(this))
    }

    /**
     * Stops the infinitely repeating animation when the presenter is destroyed.
     */
    override fun onDestroy() {
        guideView.cancelAnimation()
    }

    companion object {
        fun hideGuide(presenter: CropGuidePresenter) {
            // Acts only while the guide is visible, so a tap before placement leaves the dismissed
            // flag unset.
            if (presenter.guideView.visibility == View.VISIBLE) {
                presenter.tipsView.visibility = View.GONE
                presenter.bgView.visibility = View.GONE
                presenter.guideView.visibility = View.GONE
                presenter.guideView.cancelAnimation()
                GuideStore.guideDismissed = true
            }
        }
    }
}
