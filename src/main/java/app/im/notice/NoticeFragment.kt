package app.im.notice

import app.base.core.fragment.recycler.paging.PageList
import app.fragment.list.BaseRecyclerFragment
import app.im.chat.list.ConversationAdapter
import app.im.chat.list.ConversationPageList
import app.im.sdk.Conversation
import app.im.sdk.internal.biz.ConversationBiz
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter

/** The NOTICE tab of the message screen: the notice conversations, latest first. */
class NoticeFragment : BaseRecyclerFragment<Conversation>() {
    override fun createAdapter(): BaseRecyclerAdapter<Conversation> = ConversationAdapter()

    override fun createPageList(): PageList<*, Conversation> = ConversationPageList(ConversationBiz.CATEGORY_NOTICE)
}
