/*
 * Single shared instance that logs one analytics event under "push" for each message info,
 * carrying the action and extra, and then tells the callback the report succeeded.
 */
package push.core.logger.report

import app.mv.util.Analytics
import com.xyz.library.push.core.logger.service.bean.XMessageLogInfo
import push.core.logger.MessageLogger

/** Reports what happened to messages (received, shown, clicked...) to the event log. */
class MessageLogManager private constructor() {

    fun report(infos: Array<XMessageLogInfo>, action: String, extra: String?, callback: MessageLogger.MessageLogCallback?) {
        for (info in infos) {
            Analytics.logEvent("push", action, mapOf(
                "messageId" to info.messageId, "channelId" to info.channelId, "messageType" to info.messageType,
                "businessId" to info.businessId, "serverKey" to info.serverKey, "extra" to extra))
        }
        // The callback gets true once the loop ends, even for an empty array; no delivery result
        // is awaited.
        callback?.onComplete(true)
    }

    companion object {
        private val INSTANCE = MessageLogManager()

        @JvmStatic
        fun get(): MessageLogManager = INSTANCE
    }
}
