/*
 * Gives other modules the notice count, the chat unread count and intents for the message screen
 * or a single conversation. Each method delegates to the count managers or the activities.
 */
package app.im

import android.content.Context
import android.content.Intent
import app.im.unread.UnreadCountManager
import app.im.notice.count.NoticeCountManager
import app.model.UserInfo
import com.kwai.mv.message.MessageActivity
import com.kwai.mv.message.im.conversation.ImConversationActivity

class MessageServiceImpl : MessageService {
    fun getNoticeCount(): Int {
        return NoticeCountManager.count()
    }

    fun getImUnreadCount(): Int {
        return UnreadCountManager.unreadCount
    }

    fun getActivityClass(): Class<MessageActivity> {
        return MessageActivity::class.java
    }

    fun createIntent(context: Context): Intent {
        // The intent is built without a data URI or extras.
        return Intent(context, MessageActivity::class.java)
    }

    fun createConversationIntent(context: Context, userInfo: UserInfo): Intent {
        return ImConversationActivity.createIntent(context, userInfo)
    }

}
