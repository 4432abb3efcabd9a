/*
 * Creates the message and im notification channels on Android O and later, the versions where
 * channels exist. The im channel's name comes from a string resource.
 */
package app.init

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.resources.R
import app.startup.AppInitModule
import app.util.ResourceUtils

/**
 * 通知渠道初始化模块
 */
class NotificationChannelModule : AppInitModule() {

    override fun onCreate(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannels = arrayOf(
                NotificationChannel(
                    "message",
                    "notification",
                    NotificationManager.IMPORTANCE_DEFAULT
                ),
                NotificationChannel(
                    "im",
                    ResourceUtils.helper.getString(R.string.message),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
            // If the service is missing, this gives null and channel creation is skipped. Creating
            // channels whose ids already exist on later starts updates their names instead of
            // failing.
            val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.createNotificationChannels(notificationChannels.toList())
        }
    }
}
