package push.core.logger

import push.core.util.PushLog

/** Push report logging. */
object MessageLogger {
    /** Hears how a push report went; it only logs. */
    open class MessageLogCallback {
        open fun onComplete(success: Boolean) {
            PushLog.info("MessageLogger", "report completed, success = $success")
        }
    }
}
