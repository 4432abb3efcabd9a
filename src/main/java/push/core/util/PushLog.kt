/*
 * Sends push-library log lines, tagged with an X_PUSH-> prefix, to every logger registered on
 * XPush. Each logger is cast to DefaultPushLogger, so a logger of any other type throws
 * ClassCastException. info goes to those loggers only. debug, warn and error also write to logcat,
 * at the info, warn and error levels.
 */
package push.core.util

import android.util.Log
import app.init.PushConfig
import com.xyz.library.push.core.XPush
import push.logger.DefaultPushLogger

object PushLog {
    /**
     * Read once from XPush.initConfig, which must be a PushConfig or the cast throws.
     */
    val IS_DEBUG: Boolean by lazy {
        (XPush.initConfig as PushConfig).isDebug()
    }

    fun formatTag(tag: String): String {
        // For example, the tag "Prefs" becomes "X_PUSH->Prefs".
        return "X_PUSH->$tag"
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        val formatTag = formatTag(tag)
        if (IS_DEBUG) {
        }
        XPush.loggers.forEach {
                (it as DefaultPushLogger).info(formatTag, msg)
            }

    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        val formatTag = formatTag(tag)
        // debug writes to logcat at the info level, not the debug level.
        Log.i(formatTag, msg)
        XPush.loggers.forEach {
            (it as DefaultPushLogger).debug(formatTag, msg)
        }
    }

    @JvmStatic
    fun warn(tag: String = "", msg: String, tr: Throwable? = null) {
        val formatTag = formatTag(tag)
        Log.w(formatTag, msg, tr)
            XPush.loggers.forEach {
                (it as DefaultPushLogger).warn(formatTag, msg, tr)
            }

    }

    @JvmStatic
    fun error(tag: String, msg: String, tr: Throwable? = null) {
        val formatTag = formatTag(tag)
        Log.e(formatTag, msg, tr)
        XPush.loggers.forEach {
            (it as DefaultPushLogger).error(formatTag, msg, tr)
        }
    }

}
