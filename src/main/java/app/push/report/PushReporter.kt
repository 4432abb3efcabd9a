/*
 * Writes a push failure to logcat as a warning and sends it as a push_error analytics event with
 * the code's number and name and the message, plus the push's id and business id when a push is
 * given.
 */
package app.push.report

import android.util.Log
import app.mv.util.Analytics
import app.push.core.model.ErrorCode
import com.xyz.library.push.core.model.bean.XPushMessage

/** Logs a push failure (code, message and the push it concerns) to the event log. */
object PushReporter {
    private const val TAG = "PushReporter"

    /**
     * JvmOverloads lets Java callers pass only the code, or the code and message.
     */
    @JvmStatic
    @JvmOverloads
    fun reportError(code: ErrorCode, message: String? = null, pushMessage: XPushMessage? = null) {
        Log.w(TAG, "push error $code: $message")
        val params = mutableMapOf<String, Any?>("error_code" to code.code, "error" to code.name, "message" to message)
        if (pushMessage != null) {
            params["message_id"] = pushMessage.id
            params["business_id"] = pushMessage.businessId
        }
        Analytics.logEvent("push", "push_error", params)
    }
}
