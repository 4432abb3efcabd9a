/*
 * Builds one push notification when subscribed, emits it and completes. On Android O and later it
 * first registers a high-importance channel with id "message", which the builder then targets. The
 * custom layout is chosen by the number of picture URLs and by which of title and content are
 * empty. Up to three images are fetched synchronously with Glide, so subscribe blocks and has to
 * run off the main thread. A tap opens an intent limited to this app's package; it carries the
 * push URI and, when present, the raw push message.
 */
package app.push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.util.UriUtils
import com.bumptech.glide.Glide
import com.xyz.library.push.core.XPush
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 负责显示Push通知
 */
class PushNotificationEmitter(
        val context: Context,
        val data: PushMessage
) : ObservableOnSubscribe<Notification> {

    @SuppressLint("CheckResult")
    override fun subscribe(emitter: ObservableEmitter<Notification>) {
        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not fail, so this runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel("message",
                    context.getString(R.string.app_name), importance)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(true)
            // The as? cast yields null if the service is not a NotificationManager, and then no
            // channel is created.
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        // The id must match the channel created above; below API 26 it is ignored.
        val builder = NotificationCompat.Builder(context, "message")

        builder.setContentTitle(data.title)
        builder.setContentText(data.content)

        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.drawable.mv_master_icon)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.mv_master_icon))
        builder.setAutoCancel(true)
        // Pictures take precedence: whenever there is at least one URL, the title is left out of
        // the custom view and only the content is shown.
        val notifyView = when {
            !data.pictures.isNullOrEmpty() -> {
                // One URL selects the single-picture layout, two the two-picture layout, and three
                // or more the three-picture layout; URLs past the third are never loaded.
                val layoutId = if (data.pictures.size == 2) {
                    R.layout.custom_two_picture_content_notification
                } else if (data.pictures.size >= 3) {
                    R.layout.custom_three_picture_content_notification
                } else {
                    R.layout.custom_picture_content_notification
                }
                val remoteView = RemoteViews(context.packageName, layoutId)
                try {
                    // submit().get() blocks until Glide finishes. A failed or interrupted load
                    // throws, the exception is printed, and that image slot keeps whatever the
                    // layout defines.
                    val bitmap = Glide.with(context).asBitmap().load(data.pictures[0])
                            .listener(PushImageListener())
                            .submit().get()
                    if (bitmap != null) {
                        remoteView.setImageViewBitmap(R.id.icon, bitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The second and third images follow the same pattern, each guarded by the list
                // size so the index stays in range.
                if (data.pictures.size > 1) {
                    try {
                        val bitmap = Glide.with(context).asBitmap().load(data.pictures[1])
                                .listener(PushImageListener())
                                .submit().get()
                        if (bitmap != null) {
                            remoteView.setImageViewBitmap(R.id.icon2, bitmap)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (data.pictures.size > 2) {
                    try {
                        val bitmap = Glide.with(context).asBitmap().load(data.pictures[2])
                                .listener(PushImageListener())
                                .submit().get()
                        if (bitmap != null) {
                            remoteView.setImageViewBitmap(R.id.icon3, bitmap)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                remoteView.setTextViewText(R.id.content, data.content)
                remoteView
            }
            // Without pictures, an empty title selects the content-only layout. Because this
            // branch is checked first, it also wins when both title and content are empty.
            data.title.isEmpty() -> {
                val remoteView = RemoteViews(context.packageName, R.layout.custom_picture_content_notification)
                remoteView.setTextViewText(R.id.content, data.content)
                remoteView.setImageViewResource(R.id.icon, R.drawable.mv_master_icon)
                remoteView
            }
            data.content.isEmpty() -> {
                val remoteView = RemoteViews(context.packageName, R.layout.custom_picture_title_notification)
                remoteView.setTextViewText(R.id.title, data.title)
                remoteView.setImageViewResource(R.id.icon, R.drawable.mv_master_icon)
                remoteView
            }
            else -> {
                val remoteView = RemoteViews(context.packageName, R.layout.custom_picture_title_content_notification)
                remoteView.setTextViewText(R.id.title, data.title)
                remoteView.setTextViewText(R.id.content, data.content)
                remoteView.setImageViewResource(R.id.icon, R.drawable.mv_master_icon)
                remoteView
            }
        }
        // 按钮文案不为空则展示按钮
        if (data.buttonText.isEmpty()) {
            // Otherwise the label is set and the button keeps the visibility the layout defines.
            notifyView.setViewVisibility(R.id.start_btn, View.GONE)
        } else {
            notifyView.setTextViewText(R.id.start_btn, data.buttonText)
        }
        // 是否展示播放图标
        notifyView.setViewVisibility(R.id.icon_push_play, if (data.pictureStyle == 1) View.VISIBLE else View.GONE)
        builder.setCustomContentView(notifyView)


        // No component is set, so the target activity is resolved from the URI data within this
        // app's package.
        val activity = Intent()
        activity.setPackage(context.packageName)
        // 存入推送消息实例
        data.message?.let { XPush.bindMessageIntoIntent(it, activity) }
        val scheme: Uri = UriUtils.parse(data.uri)
        activity.data = scheme
        // The request code is the message's hashCode. PushMessage has no equals or hashCode of its
        // own, so the code is identity-based and separate messages normally get separate
        // PendingIntents. On a collision, FLAG_UPDATE_CURRENT replaces the stored extras.
        val pi = PendingIntent.getActivity(context, data.hashCode(), activity, PendingIntent.FLAG_UPDATE_CURRENT)
        builder.setContentIntent(pi)
        // The notification is only emitted here; posting it is up to the subscriber.
        emitter.onNext(builder.build())
        emitter.onComplete()
    }
}
