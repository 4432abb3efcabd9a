/*
 * Logs NotifySystemCancel with the config JSON when the dialog is cancelled rather than closed by
 * a button.
 */
package app.notify

import android.content.DialogInterface
import app.mv.util.Analytics

class SystemCancelListener(val json: String) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        Analytics.log("Click", "NotifySystemCancel", json)
    }
}
