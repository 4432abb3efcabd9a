/*
 * Runnable that repeats tip view removal later; removeTipView posts it when the content view is in
 * layout.
 */
package app.pelretia.tip.preview

import android.app.Activity

class TipRemoveRunnable(private val activity: Activity?) : Runnable {
  override fun run() {
    PelreTiaTipManager.removeTipView(activity)
  }
}
