package push.logger

import android.util.Log

/**
 * Writes the push library's info lines to the system log (warnings and errors are written there
 * by PushLog itself), so channel start-up and message handling can be followed.
 */
class ChannelInitLogger : DefaultPushLogger() {
    override fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
