/*
 * When the scroll animation set up in AnimateMarginRunnable finishes, logs the animation start and
 * hands over to the host's startExportAnimation.
 */
package app.ad.export

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.mv.util.Analytics

class ScrollAnimEndListener(
    private val host: ExportAdFragment
) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(
      animation: Animator,
  ) {
    super.onAnimationEnd(animation)
    Analytics.EventLogger.logEvent("Click", "AD_EXPORT_NATIVE_START_ANIM", null)
    host.startExportAnimation()
  }
}
