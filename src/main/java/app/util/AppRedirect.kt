/*
 * Sends the user to this app's own store listing through StoreUtils, and if that reports failure,
 * opens a fixed web address with a view intent instead.
 */
package app.util

import android.content.Intent
import android.net.Uri
import app.AppContext
import app.util2.StoreUtils

class AppRedirect {

    companion object {

        /**
         * 打开应用商店
         * */
        fun openMarket() {
            val context = AppContext.get()
            val appPackageName = context.packageName
            if (!StoreUtils.openInMarket(context, appPackageName)) {
                // no market, open web link
                try {
                    val marketUrl = "http://www.studio.example"
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context, not from an Activity.
                    val intent = Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(marketUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    AppContext.get().startActivity(intent)
                } catch (e: Exception) {
                    // If no app can handle the URL, the exception is only printed and nothing is
                    // shown.
                    e.printStackTrace()
                }

            }
        }
    }
}
