package app.im.chat.list

import app.base.core.fragment.recycler.paging.PageList
import app.fragment.list.BaseRecyclerFragment
import app.im.sdk.Conversation
import app.im.sdk.internal.biz.ConversationBiz
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter

/** The IM tab of the message screen: the chat conversations, latest first. */
class ImFragment : BaseRecyclerFragment<Conversation>() {
    override fun createAdapter(): BaseRecyclerAdapter<Conversation> = ConversationAdapter()

    override fun createPageList(): PageList<*, Conversation> = ConversationPageList(ConversationBiz.CATEGORY_CHAT)
}
