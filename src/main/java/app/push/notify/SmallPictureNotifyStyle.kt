/*
 * Fetches the message's small image and sets it as the notification's large icon, as the decorate
 * step that NotificationStyleBase.createNotification runs after the common fields are filled. The
 * download goes through Glide and blocks the calling thread for up to five seconds. Any failure is
 * logged and reported, not thrown.
 */
package app.push.notify

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.model.bean.XPushMessage
import androidx.core.app.NotificationCompat
import push.core.util.PushLog
import app.push.core.model.ErrorCode
import app.push.report.PushReporter
import app.push.notify.style.NotificationStyleBase
import app.init.PushCallback
import app.init.PushConfig
import java.util.concurrent.TimeUnit

class SmallPictureNotifyStyle : NotificationStyleBase() {

    override fun decorate(
        message: XPushMessage,
        builder: NotificationCompat.Builder,
    ) {
        PushLog.info(TAG, "decorate() called with: message = [$message], builder = [$builder]")
        // Stays null when smallImage is null or empty, so setLargeIcon below then receives null
        // and no large icon is shown.
        var icon: Bitmap? = null
        // 下载小图标
        if (!message.smallImage.isNullOrEmpty()) {
            try {
                // Throws ClassCastException, caught below, unless initConfig is a PushConfig whose
                // channelProvider is a PushCallback.
                val context =
                    ((XPush.initConfig as PushConfig).channelProvider as PushCallback).context
                val url = message.smallImage
                val task = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()

                // Waits at most 5 seconds; a timeout or load error is thrown here and handled by
                // the catch.
                icon = task.get(5L, TimeUnit.SECONDS)
            } catch (e: Throwable) {
                PushLog.error(TAG, "decorate: ", e)
                PushReporter.reportError(
                    ErrorCode.IMAGE_LOAD_FAILED,
                    e.message,
                    message
                )
            }

            // Also true after a caught exception, so one failed load produces two
            // IMAGE_LOAD_FAILED reports.
            if (icon == null) {
                PushReporter.reportError(
                    ErrorCode.IMAGE_LOAD_FAILED,
                    "small icon load failed",
                    message
                )
            }
        }

        builder.setLargeIcon(icon)
    }

    companion object {
        private const val TAG = "SmallPictureNotifyStyle"
    }
}
