package app.im.unread

import app.im.sdk.internal.biz.ConversationBiz
import app.message.client.MessageClient
import com.kwai.chat.sdk.signal.KwaiSignalManager

/**
 * The IM unread count: the unread messages of the logged-in IM user's chat conversations, read
 * from the stored conversations. [cachedUnreadCount] is the value last read, for callers that
 * must not touch the database.
 */
object UnreadCountManager {
    @Volatile
    @JvmStatic
    var cachedUnreadCount: Int = 0
        private set

    @JvmStatic
    val unreadCount: Int
        get() {
            val userId = KwaiSignalManager.getInstance().clientUserInfo.userId
            val count = if (userId == null) 0
            else MessageClient.forUser(userId).getUnreadCount(ConversationBiz.CATEGORY_CHAT)
            cachedUnreadCount = count
            return count
        }
}
