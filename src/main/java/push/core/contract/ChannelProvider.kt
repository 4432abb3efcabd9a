package push.core.contract

import android.content.Context
import android.content.Intent
import badge.BadgeUtils
import com.xyz.library.push.core.XPush
import com.xyz.library.push.core.model.bean.XPushMessage
import push.client.model.PushInterceptResult

/**
 * The app's side of showing a push: the notification channel for a message type, the intent a
 * click opens, whether the app handles a message itself, and the mapping of a style index.
 */
interface ChannelProvider {
    fun channelId(channelId: Int): String

    fun createIntent(uri: String): Intent?

    fun intercept(message: XPushMessage): PushInterceptResult

    fun normalize(index: Int): Int

    val context: Context
        get() = XPush.globalContext

    fun setBadgeCount(count: Int) {
        BadgeUtils.applyCount(context, count)
    }
}
