package badge

import android.content.Context
import android.content.Intent

/**
 * The launcher icon's badge number, sent with the common BADGE_COUNT_UPDATE broadcast that
 * launchers supporting it listen for; 0 clears it.
 */
object BadgeUtils {
    @JvmStatic
    fun applyCount(context: Context, count: Int) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", count)
        intent.putExtra("badge_count_package_name", context.packageName)
        intent.putExtra("badge_count_class_name", launch.component?.className)
        context.sendBroadcast(intent)
    }
}
