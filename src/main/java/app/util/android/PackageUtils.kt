/*
 * Checks whether a package is installed by asking the package manager for its info through the
 * app-wide context.
 */
package app.util.android

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils

object PackageUtils {
    fun isPackageInstalled(packageName: String?): Boolean {
        if (TextUtils.isEmpty(packageName)) return false
        // Throws when the app context was not set before the first call.
        val context = app.AppContext.get() ?: throw IllegalStateException("context has not been initialized!")
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName!!, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package lands here, is printed and yields false.
            e.printStackTrace()
        }

        return packageInfo != null
    }
}
