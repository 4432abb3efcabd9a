/*
 * On each frame, writes the animated Int into the given params' topMargin and reassigns them to
 * exportNativeAdContainer; the reassignment is what makes the view lay out again.
 */
package app.ad.export

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import androidx.constraintlayout.widget.ConstraintLayout

class TopMarginUpdateListener(
    private val host: ExportAdFragment,
    private val layoutParams: ConstraintLayout.LayoutParams
) : AnimatorUpdateListener {
  override fun onAnimationUpdate(
      animation: ValueAnimator,
  ) {
    val value: Int = animation.animatedValue as Int
    layoutParams.topMargin = value
    host.exportNativeAdContainer.layoutParams = layoutParams
  }
}
