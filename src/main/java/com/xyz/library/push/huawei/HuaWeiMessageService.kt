/*
 * Bridges Huawei push callbacks to the shared push pipeline. Message data is parsed with Gson into
 * an XPushMessage and forwarded with the Huawei source tag; a null message or a failed parse is
 * logged and dropped. Non-empty new tokens are registered under the same source, and token errors
 * are only logged.
 */
package com.xyz.library.push.huawei

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import com.xyz.library.push.core.model.bean.XPushMessage
import com.xyz.library.push.core.processor.XPushProcessorReceiver
import com.xyz.library.push.core.register.XPushRegisterReceiver
import app.push.core.model.ErrorCode
import push.core.model.MessageSource
import app.push.report.PushReporter
import push.core.util.GsonHolder
import push.core.util.debug
import push.core.util.error
import push.core.util.info

class HuaWeiMessageService :  HmsMessageService() {

    override fun onMessageReceived(message: RemoteMessage?) {
        TAG.info("onMessageReceived() called with: remoteMessage = [ $message ]")
        if (message == null) {
            TAG.error("onMessageReceived: huaWeiPushMessage is mull")
            return
        }
        // parse the JSON payload into a push message; failures are reported and treated as null
        val messageJson = message.data
        "PushMessageManager".info("parsePushMessageData() called with: messageJson = [ $messageJson ]")
        // Both a thrown parse error, which is also reported as MESSAGE_PARSE_FAILED, and a null
        // result from Gson fall through to the run block, which returns early.
        val messageBody = try {
            GsonHolder.GSON.fromJson(messageJson, XPushMessage::class.java)
        } catch (e: Exception) {
            "PushMessageManager".error("parsePushMessageData: ", e)
            PushReporter.reportError(ErrorCode.MESSAGE_PARSE_FAILED)
            null
        } ?: run {
            TAG.error("onMessageReceived: push message parse failed")
            return
        }
        TAG.debug("onMessageReceived body = $messageBody")
        // The processor takes a list, so the single message is wrapped in one.
        XPushProcessorReceiver.processMessages(listOf(messageBody), MessageSource.HUAWEI.value)
    }

    override fun onNewToken(token: String?) {
        // Null and empty tokens are only logged, never registered.
        if (token.isNullOrEmpty()) {
            TAG.info("onNewToken: token is null ")
        } else {
            TAG.info("onNewToken: token = $token")
            XPushRegisterReceiver.registerToken(token, MessageSource.HUAWEI)
        }
    }

    override fun onTokenError(e: Exception?) {
        super.onTokenError(e)
        TAG.info("onTokenError: get token failed")
    }

    companion object {
        private const val TAG = "HWMessageReceiver"
    }

}
