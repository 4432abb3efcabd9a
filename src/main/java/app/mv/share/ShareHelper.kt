package app.mv.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

/**
 * Shares a text (the share line and link) to one app by platform name, or through the system
 * chooser for "system" or any other name. If the app cannot take it, the chooser opens instead.
 */
object ShareHelper {
    private val packages = mapOf(
        "whatsapp" to "com.whatsapp",
        "facebook" to "com.facebook.katana",
        "instagram" to "com.instagram.android"
    )

    @JvmStatic
    fun share(activity: Activity, content: String, platform: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, content)
        val packageName = packages[platform]
        if (packageName != null) {
            intent.setPackage(packageName)
            try {
                activity.startActivity(intent)
                return
            } catch (e: ActivityNotFoundException) {
                intent.setPackage(null)
            }
        }
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
