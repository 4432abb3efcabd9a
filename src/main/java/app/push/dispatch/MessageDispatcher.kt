/*
 * Takes a batch of pushes from one source and edits each message in place: it sets the channel,
 * fills in missing times, and offers each non-passive push to the configured channel provider's
 * intercept. The whole batch is then reported as received. A background task saves the batch and
 * runs a ShowMessageTask. The report and the save both run after the loop, so they see the updated
 * values.
 */
package app.push.dispatch

import app.push.channel.PushChannel
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.logger.service.bean.XMessageLogInfo
import com.xyz.library.push.core.model.bean.XPushMessage
import common.task.TaskScheduler
import push.client.model.PushInterceptResult
import push.core.logger.MessageLogger
import push.core.logger.report.MessageLogManager
import push.core.message.PushMessageManager
import push.core.model.MessageAction
import push.core.model.MessageSource
import push.core.processor.ShowMessageTask
import push.core.util.PushLog

/**
 * Takes in received or pulled pushes: stamps their channel and times (a push without an expiry
 * lasts three days), lets the app handle the ones it wants (those count as shown), stores them, and
 * then shows the newest pending one.
 */
object MessageDispatcher {
    private const val TAG = "MessageDispatcher"
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, so a push received at time t with no expiry
     * expires at t + 259,200,000.
     */
    private const val DEFAULT_LIFETIME_MS = 3L * 24 * 60 * 60 * 1000

    @JvmStatic
    fun dispatch(messages: List<XPushMessage>, source: MessageSource) {
        PushLog.info(TAG, "dispatch() called with: ${messages.size} messages from $source")
        val now = System.currentTimeMillis()
        // The source's number is looked up as a channel number; a source whose number matches no
        // channel becomes UNKNOWN.
        val channel = PushChannel.of(source.value)
        val provider = XPush.initConfig.channelProvider
        for (message in messages) {
            message.channel = channel
            if (message.createTime == null) message.createTime = now
            if (message.expireTime == null) message.expireTime = now + DEFAULT_LIFETIME_MS
            if (!message.passive) {
                // An interceptor that throws counts as not intercepting, so one bad push does not
                // stop the rest of the batch.
                val result = try {
                    provider.intercept(message)
                } catch (e: Exception) {
                    PushLog.error(TAG, "intercept: ", e)
                    PushInterceptResult.DO_NOT_INTERCEPT
                }
                // Any result other than DO_NOT_INTERCEPT marks the push shown before it is saved.
                if (result != PushInterceptResult.DO_NOT_INTERCEPT) {
                    message.hasShown = true
                }
            }
        }
        MessageLogManager.get().report(
            messages.map { XMessageLogInfo(it.id, it.channel.value, it.messageType, it.businessId, it.serverKey) }.toTypedArray(),
            MessageAction.RECEIVED.state, null, MessageLogger.MessageLogCallback()
        )
        // The save runs before the show task within one submitted task, off the calling thread; an
        // exception from either is logged and ends the task.
        TaskScheduler.submit {
            try {
                PushMessageManager.save(messages)
                ShowMessageTask(0).run()
            } catch (e: Exception) {
                PushLog.error(TAG, "dispatch: ", e)
            }
        }
    }
}
