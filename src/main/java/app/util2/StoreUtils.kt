package app.util2

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.common.util.AppUtils

class StoreUtils
{
    companion object
    {
        fun openInMarket(context: Context, packageName: String): Boolean
        {
            var haveStarted = false
            // An empty package name starts nothing and returns false.
            if (!packageName.isEmpty()) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Prefer the Play Store app when it is installed
                    if (AppUtils.isPackageInstalled("com.android.vending")) {
                        intent.setPackage("com.android.vending")
                    }
                    val marketIntent = intent.setData(Uri.parse("market://details?id=$packageName"))
                    // NEW_TASK lets the intent start even when context is not an activity.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(marketIntent)
                    haveStarted = true
                } catch (anfe: Exception) {
                    anfe.printStackTrace()
                }
            }

            return haveStarted
        }
    }
}
