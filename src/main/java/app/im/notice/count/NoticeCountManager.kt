package app.im.notice.count

import app.im.sdk.internal.biz.ConversationBiz
import com.kwai.chat.sdk.signal.KwaiSignalManager
import common.util.CommonUtils

/** The notice count: the unread messages of the logged-in IM user's notice conversations. */
object NoticeCountManager {
    @JvmStatic
    fun count(): Int {
        if (!CommonUtils.hasValidUserId()) {
            return 0
        }
        val userId = KwaiSignalManager.getInstance().clientUserInfo.userId
        return ConversationBiz.get(userId).getUnreadCount(ConversationBiz.CATEGORY_NOTICE)
    }
}
