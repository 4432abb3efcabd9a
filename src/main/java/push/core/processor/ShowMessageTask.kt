/*
 * Fetches the newest pending message (any business when businessId is 0, as PushStarter passes)
 * and checks the frequency limits against counters kept in PushPrefs. If the message passes, show
 * builds the click intent from the channel provider and posts the notification. It then marks the
 * message shown in the database, advances the day and hour counters and the last-show time, and
 * reports a SHOWN event.
 */
package push.core.processor

import androidx.core.app.NotificationManagerCompat
import app.push.notify.SmallPictureNotifyStyle
import app.push.notify.SystemNotifyStyle
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.logger.service.bean.XMessageLogInfo
import com.xyz.library.push.core.model.bean.XPushMessage
import push.core.config.service.PushConfigManager
import push.core.logger.MessageLogger
import push.core.logger.report.MessageLogManager
import push.core.message.PushMessageManager
import push.core.model.MessageAction
import push.core.util.PushLog
import push.core.util.PushPrefs
import java.util.Calendar

/**
 * Shows the newest pending push (of the business, when not 0) as a notification, within the
 * frequency limits unless the message skips them. Style 1 with a small picture gets the picture
 * style; the others the system style.
 */
class ShowMessageTask(private val businessId: Int) : Runnable {

    override fun run() {
        // A database failure is logged and treated like having no pending message, so the task
        // just ends.
        val message = try {
            PushMessageManager.latestPending(businessId)
        } catch (e: Exception) {
            PushLog.error(TAG, "run: ", e)
            null
        } ?: return
        // A message that skips frequency control bypasses every limit, including the minimum
        // interval.
        if (!message.skipFrequencyControl && !allowedNow()) {
            PushLog.info(TAG, "run: frequency limit reached, message ${message.id} waits")
            return
        }
        show(message)
    }

    private fun allowedNow(): Boolean {
        val now = System.currentTimeMillis()
        val last = PushPrefs.getLastShowTime()
        if (now - last < PushConfigManager.minIntervalMs) return false
        // Stored counts apply only when the last show fell on the same local calendar day or in
        // the same hour; otherwise that period has rolled over and counts as 0. With the defaults,
        // a third push within one hour is refused because thisHour is already 2.
        val today = if (sameDay(last, now)) PushPrefs.getShownTimesToday() else 0
        // Hours are whole epoch hours in UTC, while days follow the local calendar.
        val thisHour = if (now / HOUR == last / HOUR) PushPrefs.getShownTimesThisHour() else 0
        return today < PushConfigManager.maxPerDay && thisHour < PushConfigManager.maxPerHour
    }

    companion object {
        private const val TAG = "ShowMessageTask"
        private const val HOUR = 60 * 60 * 1000L

        private fun sameDay(a: Long, b: Long): Boolean {
            val ca = Calendar.getInstance().apply { timeInMillis = a }
            val cb = Calendar.getInstance().apply { timeInMillis = b }
            return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
        }

        /** Posts the notification, marks the message shown and counts it. */
        @JvmStatic
        fun show(message: XPushMessage) {
            val provider = XPush.initConfig.channelProvider
            // Without an intent from the provider nothing is posted, marked or counted.
            val intent = provider.createIntent(message.uri ?: "") ?: return
            XPush.bindMessageIntoIntent(message, intent)
            // The raw styleType is mapped by the provider first, and a null or empty small image
            // falls back to the system style.
            val style = if (provider.normalize(message.styleType) == 1 && !message.smallImage.isNullOrEmpty()) {
                SmallPictureNotifyStyle()
            } else {
                SystemNotifyStyle()
            }
            val notification = style.createNotification(message, intent)
            // first is the notification id, so a later notification posted with the same id
            // replaces this one.
            NotificationManagerCompat.from(XPush.globalContext).notify(notification.first, notification.second.build())
            PushMessageManager.markShown(message)

            val now = System.currentTimeMillis()
            val last = PushPrefs.getLastShowTime()
            // The counters are worked out from the previous last-show time before setLastShowTime
            // overwrites it. A last show yesterday resets today to 1, and one earlier in the same
            // hour raises thisHour from 1 to 2.
            PushPrefs.setShownTimesToday(if (sameDay(last, now)) PushPrefs.getShownTimesToday() + 1 else 1)
            PushPrefs.setShownTimesThisHour(if (now / HOUR == last / HOUR) PushPrefs.getShownTimesThisHour() + 1 else 1)
            PushPrefs.setLastShowTime()
            // The report is sent after counting, with a callback that only logs the outcome.
            MessageLogManager.get().report(
                arrayOf(XMessageLogInfo(message.id, message.channel.value, message.messageType, message.businessId, message.serverKey)),
                MessageAction.SHOWN.state, null, MessageLogger.MessageLogCallback()
            )
        }
    }
}
