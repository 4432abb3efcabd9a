/*
 * Clears the special guide's shown flag whenever the dialog it is attached to is dismissed.
 */
package app.home.tab2

import android.content.DialogInterface
import app.home.tabs.SpecialGuide

object GuideDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        SpecialGuide.instance.setGuideShown(false)
    }
}
