/*
 * Lazily caches the app's package name and the current process's name, each read once through the
 * push library's global context.
 */
package push.core.util

import android.app.ActivityManager
import android.content.Context
import com.xyz.library.push.core.XPush

object AppInfo {
    val packageName: String by lazy {
        XPush.globalContext.packageName
    }

    val currentProcessName: String? by lazy {
        // Finds this process by matching its pid among the running app processes. The result is
        // null if the service or list is missing or if no entry matches.
        val pid = android.os.Process.myPid()
        (XPush.globalContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses?.find {
            it.pid == pid

        }?.processName

    }
}
