/*
 * On every resumed activity, removes any existing tip view first and then shows the tip again, so
 * the tip is rebuilt for each page.
 */
package app.pelretia.tip.preview

import android.app.Activity
import app.lifecycle.ActivityCallbackAdapter

class TipActivityLifecycleCallbacks : ActivityCallbackAdapter() {
  override fun onActivityResumed(activity: Activity) {
    PelreTiaTipManager.removeTipView(activity)
    PelreTiaTipManager.showTip(activity)
  }
}
