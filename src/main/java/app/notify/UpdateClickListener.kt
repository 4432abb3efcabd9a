/*
 * Logs a NotifyUpdate click and opens the market only when the flag is true. NotifyDialogHelper
 * passes needUpdate here.
 */
package app.notify

import android.view.View
import app.mv.util.Analytics
import app.util.AppRedirect

// 点击版本更新
class UpdateClickListener(val json: String, val forceUpdate: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        Analytics.log("Click", "NotifyUpdate", json)
        if (forceUpdate) {
            AppRedirect.openMarket()
        }
    }
}
