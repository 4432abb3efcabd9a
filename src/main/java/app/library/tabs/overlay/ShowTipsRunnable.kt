/*
 * Positions the tips bubble from the feature tab's width, makes it visible and fades it in over
 * 500 ms unless a fade is still running. TipsOverlayController posts it.
 */
package app.library.tabs.overlay

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils
import app.ui.tab.widget.TabTextView

class ShowTipsRunnable(
    val overlay: TipsOverlayController,
    val featureTabView: TabTextView) : Runnable {

    override fun run() {
        val lp = overlay.mTipsView.layoutParams as ConstraintLayout.LayoutParams
        val sw = AppUtils.getScreenWidth()
        // The offset treats the tab layout as horizontally centred on screen. With a screen 1080
        // wide and a tab layout 600 wide, leftOffset is 240.
        val leftOffset = (sw - overlay.mTabView.width) / 2
        // centres the tips bubble over the feature tab
        val right = leftOffset + (featureTabView.width / 2 - overlay.mTipsView.width / 2)
        // Continuing the example, a feature tab 200 wide and a bubble 120 wide give 240 + (100 -
        // 60) = 280 as the right margin.
        lp.rightMargin = right
        overlay.mTipsView.layoutParams = lp
        overlay.mTipsView.visibility = View.VISIBLE
        val animator = overlay.tipsAnimator
        // Skips starting a new fade while one is still running, so a repeated run does not restart
        // the animation.
        if (animator == null || !animator.isRunning) {
            val animator1 = ObjectAnimator.ofFloat(overlay.mTipsView, View.ALPHA, 0f, 1f)
            animator1.duration = 500
            animator1.interpolator = LinearInterpolator()
            animator1.start()

            // Stored so TipsOverlayController.onDestroy can cancel it.
            overlay.tipsAnimator = animator1
        }
    }
}
