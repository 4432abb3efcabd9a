/*
 * Logs a NotifyCancel click with the config JSON when the negative button is pressed.
 */
package app.notify

import android.view.View
import app.mv.util.Analytics

class CancelClickListener(val json: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        Analytics.log("Click", "NotifyCancel", json)
    }
}
