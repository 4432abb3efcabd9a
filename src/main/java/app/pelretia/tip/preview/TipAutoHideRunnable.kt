/*
 * Runnable that hides the tip for its activity; showTip posts it for the delayed auto-hide.
 */
package app.pelretia.tip.preview

import android.app.Activity

// 自动消失
class TipAutoHideRunnable(private val activity: Activity) : Runnable {
  override fun run() {
    PelreTiaTipManager.hideTip(activity)
  }
}
