/*
 * Shows conversations as plain text rows built in code, one presenter per row. Each bind asks the
 * current IM user's message store for that conversation's newest message as a preview line, and
 * sets a click that opens the chat with the target as the user.
 */
package app.im.chat.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.im.sdk.Conversation
import app.message.client.MessageClient
import app.model.UserInfo
import com.kwai.chat.sdk.signal.KwaiSignalManager
import com.kwai.mv.message.im.conversation.ImConversationActivity
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** One row per conversation: its target, unread count and last message; a tap opens the chat. */
class ConversationAdapter : BaseRecyclerAdapter<Conversation>() {

    override fun createView(parent: ViewGroup, viewType: Int): View {
        val view = TextView(parent.context)
        // 16 dp in pixels, truncated: density 2.0 gives 32 px, density 1.5 gives 24.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<Conversation> {
        return ConversationPresenter()
    }

    class ConversationPresenter : RecyclerPresenter<Conversation>() {
        override fun onBind(model: Conversation?, callerContext: ItemViewHolder.HolderContext?) {
            val conversation = model ?: return
            val userId = KwaiSignalManager.getInstance().clientUserInfo.userId
            // With no IM user there is no store to ask, so the preview line stays empty;
            // firstOrNull also gives null when the history is empty.
            val last = if (userId == null) null
            else MessageClient.forUser(userId)
                .getHistoryMessages(conversation.target, conversation.targetType, 0, 1)
                .firstOrNull()
            // A count of 3 shows as "target (3)"; zero or less adds nothing.
            val unread = if (conversation.unreadCount > 0) " (${conversation.unreadCount})" else ""
            (mView as TextView).text = "${conversation.target}$unread\n${last?.text ?: ""}"
            mView.setOnClickListener { view ->
                val user = UserInfo()
                // A target that is not a number opens the chat with user id 0.
                user.id = conversation.target.toLongOrNull() ?: 0
                view.context.startActivity(ImConversationActivity.createIntent(view.context, user))
            }
        }
    }
}
