package app.im.chat.list

import app.base.core.fragment.recycler.paging.PageList
import app.im.sdk.Conversation
import app.message.client.MessageClient
import com.kwai.chat.sdk.signal.KwaiSignalManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The stored conversations of one category, latest first, [PAGE_SIZE] a page: each page starts at
 * the time of the last conversation of the one before.
 */
class ConversationPageList(private val category: Int) :
    PageList<Pair<Boolean, List<Conversation>>, Conversation>() {

    override fun createRequest(): Observable<Pair<Boolean, List<Conversation>>> {
        val before = latestPage?.second?.lastOrNull()?.updatedTime ?: Long.MAX_VALUE
        return Observable.fromCallable {
            val userId = KwaiSignalManager.getInstance().clientUserInfo.userId
            if (userId == null) {
                Pair(false, emptyList<Conversation>())
            } else {
                val page = MessageClient.forUser(userId)
                    .getConversationsOrderByTime(0, before, category, PAGE_SIZE, true)
                Pair(page.first, page.second ?: emptyList())
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun onPageLoaded(page: Pair<Boolean, List<Conversation>>, isRefresh: Boolean,
                              items: MutableList<Conversation>): Boolean {
        // Pages meet at a time, so a conversation already listed is not added again.
        page.second.forEach { conversation ->
            if (items.none { it.target == conversation.target && it.targetType == conversation.targetType }) {
                items.add(conversation)
            }
        }
        return page.first
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
