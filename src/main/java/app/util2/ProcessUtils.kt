package app.util2

import android.app.ActivityManager
import android.content.Context
import app.AppContext

object ProcessUtils {

    /** The name of this process, or null when the system does not list it. */
    @JvmStatic
    fun currentProcessName(): String? {
        val pid = android.os.Process.myPid()
        val manager = AppContext.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return manager?.runningAppProcesses?.find { it.pid == pid }?.processName
    }

    /** The main process carries the package name; an unknown name counts as the main process. */
    @JvmStatic
    fun isMainProcess(): Boolean {
        val name = currentProcessName() ?: return true
        return name == AppContext.getApplication().packageName
    }
}
