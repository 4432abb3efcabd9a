/*
 * Sets the app's bundled large notification icon on the builder and ignores the message content.
 */
package app.push.notify

import android.graphics.BitmapFactory
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.model.bean.XPushMessage
import androidx.core.app.NotificationCompat
import push.core.util.PushLog
import com.kwai.mv.R.drawable as AppResources
import app.push.notify.style.NotificationStyleBase

class SystemNotifyStyle : NotificationStyleBase() {

    override fun decorate(
        message: XPushMessage,
        builder: NotificationCompat.Builder,
    ) {
        PushLog.info(TAG, "decorate() called with: message = [$message], builder = [$builder]")
        // Decodes the resource again on every call. BitmapFactory returns null if it cannot
        // decode, which leaves the large icon unset.
        val largeIcon = BitmapFactory.decodeResource(
            XPush.globalContext.getResources(),
            AppResources.notification_icon_large
        )
        builder.setLargeIcon(largeIcon)
    }

    companion object {
        private const val TAG = "SystemNotifyStyle"
    }
}
