package app.util.android

import android.content.Context
import android.content.Intent
import android.net.Uri

class MarketUtils {
    companion object {
        /**
         * 打开应用市场的指定app的页面
         */
        fun openMarket(context: Context, packageName: String): Boolean {

            // An empty name skips the launch and returns false.
            if (packageName.isNotEmpty()) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Without the Play Store, any app that handles market URIs may answer the
                    // intent.
                    if (PackageUtils.isPackageInstalled("com.android.vending")) {
                        intent.setPackage("com.android.vending")
                    }
                    intent.data = Uri.parse("market://details?id=$packageName")
                    // NEW_TASK lets a non-Activity context start the activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    // Failures such as no app handling the intent are printed, and the method
                    // returns false.
                    e.printStackTrace()
                }

            }
            return false
        }

    }
}
