package app.log

import android.util.Log

/**
 * The app's log line: the level is a bit (2 debug, 4 info, 8 warn, 16 error), written to Logcat
 * under the tag, which defaults to "Logger".
 */
object Logger {

    @JvmStatic
    fun log(level: Int, msg: String?, tag: String?) {
        val priority = when (level) {
            4 -> Log.INFO
            8 -> Log.WARN
            16 -> Log.ERROR
            else -> Log.DEBUG
        }
        Log.println(priority, tag ?: "Logger", msg ?: "")
    }
}
