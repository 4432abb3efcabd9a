/*
 * Stateless click listener that opens the special guide's target on each tap.
 */
package app.home.tab2

import android.view.View
import app.home.tabs.SpecialGuide

object GuideButtonClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SpecialGuide.instance.openGuideTarget()
    }
}
