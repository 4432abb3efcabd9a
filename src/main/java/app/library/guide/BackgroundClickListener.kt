/*
 * Stateless tap handler that opens SpecialGuide's guide target.
 */
package app.library.guide

import android.view.View
import app.home.tabs.SpecialGuide

object BackgroundClickListener : View.OnClickListener {
  override fun onClick(v: View) {
    SpecialGuide.openGuideTarget()
  }
}
