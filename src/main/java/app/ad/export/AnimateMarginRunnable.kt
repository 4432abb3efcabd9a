/*
 * Shows the ad placeholder, then scrolls the host's scroll container from 0 down past the preview
 * over one second; the end listener then starts the host's export animation.
 */
package app.ad.export

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.util.AppUtils

class AnimateMarginRunnable(
    private val host: ExportAdFragment,
) : Runnable {
  override fun run() {
    host.adPlaceholderView.visibility = View.VISIBLE
    val lp = host.mvPreviewContainer.layoutParams as ConstraintLayout.LayoutParams
    val originalTopMargin: Int = lp.topMargin
    // The scroll distance is 225dp plus the preview's current top margin, then 35dp more.
    val top = AppUtils.dp2px(225.0f) + originalTopMargin
    val margin: Int = AppUtils.dp2px(35.0f) + top
    host.placeholderAnimator = ValueAnimator.ofInt(0, margin)
    host.placeholderAnimator!!.apply {
      duration = 1000
      addUpdateListener(
          ScrollUpdateListener(host)
      )
      addListener(
          ScrollAnimEndListener(host)
      )
      start()
    }
  }
}
