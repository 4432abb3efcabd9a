/*
 * On each frame of an Int ValueAnimator, scrolls the host's scroll container vertically to the
 * animated value in pixels.
 */
package app.ad.export

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener

class ScrollUpdateListener(
    private val host: ExportAdFragment
) : AnimatorUpdateListener {
  override fun onAnimationUpdate(
      animation: ValueAnimator,
  ) {
    val value: Int = animation.animatedValue as Int
    host.scrollContainer.scrollTo(0, value)
  }
}
