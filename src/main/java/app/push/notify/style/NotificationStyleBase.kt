/*
 * Builds a notification for a message. createNotification fills the fields that every style
 * shares, then calls the subclass's decorate hook, then returns the request code together with the
 * builder. The channel id comes from the PushCallback held in XPush.initConfig.
 */
package app.push.notify.style

import android.app.PendingIntent
import android.content.Intent
import android.util.Pair
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.model.bean.XPushMessage
import androidx.core.app.NotificationCompat
import push.core.util.PushLog
import com.kwai.mv.R.drawable as AppResources
import app.push.notify.text.TextFallback
import app.init.PushCallback
import app.init.PushConfig

abstract class NotificationStyleBase : NotificationStyle {

    /**
     * Runs after every common field is set, so it can replace any of them. Exceptions it throws
     * are caught by createNotification.
     */
    abstract fun decorate(
        message: XPushMessage,
        builder: NotificationCompat.Builder
    )

    fun createNotification(
        message: XPushMessage,
        intent: Intent
    ): Pair<Int, NotificationCompat.Builder> {
        PushLog.info(TAG, "create() called with: message = [ $message ], intent = [ $intent ]")
        val context = XPush.globalContext
        // Messages with the same id get the same request code. With FLAG_UPDATE_CURRENT, a later
        // intent then updates the existing PendingIntent instead of creating a separate one.
        val requestCode = message.id.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val callback = ((XPush.initConfig as PushConfig).channelProvider as PushCallback)
        val channelId = callback.channelId(message.messageType)
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)
        builder.setSmallIcon(AppResources.notification_icon_small)
        builder.setContentTitle(TextFallback.resolve(message.title, message.fallbackTitle))
        builder.priority = NotificationCompat.PRIORITY_MAX
        builder.setCategory("msg")
        builder.setTicker(TextFallback.resolve(message.title, message.fallbackTitle))
        builder.setContentText(TextFallback.resolve(message.body, message.fallbackBody))
        builder.setVibrate(LongArray(0))

        // If decorate fails, the builder keeps only the common fields and is still returned.
        try {
            decorate(message, builder)
        } catch (e: Throwable) {
            PushLog.error(TAG, "create: ", e)
        }

        return Pair(requestCode, builder)
    }

    companion object {
        private const val TAG = "PushNotification"
    }
}
