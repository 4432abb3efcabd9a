package push.core.contract

import android.content.Intent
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
}
