/*
 * Once the animation it listens to ends, hides the ad cover, logs the real ad show and clears
 * isAutoLoad, so TouchBlockListener stops swallowing touches.
 */
package app.ad.export

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.mv.util.Analytics

class CoverFadeOutListener(
    private val host: ExportAdFragment
) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(
      animation: Animator,
  ) {
    super.onAnimationEnd(animation)
    host.adCoverView.visibility = View.INVISIBLE
    Analytics.EventLogger.logEvent("Click", "AD_EXPORT_NATIVE_AD_REAL_SHOW", null)
    host.isAutoLoad = false
  }
}
