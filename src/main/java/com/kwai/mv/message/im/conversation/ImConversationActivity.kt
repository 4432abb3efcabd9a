/*
 * Shows and sends the messages of one one-to-one IM conversation between the signed-in IM user and
 * the target id passed in the intent. onCreate marks the conversation read, shows up to PAGE_SIZE
 * stored messages through reload, and asks the server for newer ones through pullNew, which
 * reloads when any arrive. A send stores the message, sends it and reloads on every outcome; the
 * list is only ever set from a fresh read of storage. Work runs on the IO scheduler, results
 * return on the main thread, and every subscription sits in one CompositeDisposable that onDestroy
 * clears.
 */
package com.kwai.mv.message.im.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.BaseActivity
import app.im.sdk.internal.SendProgress
import app.im.sdk.internal.biz.ConversationBiz
import app.im.sdk.internal.manager.MessageSeqManager
import app.im.sdk.message.KwaiMessage
import app.message.client.MessageClient
import app.model.ChatMessage
import app.model.UserInfo
import com.kwai.chat.sdk.signal.KwaiSignalManager
import com.kwai.mv.R
import common.util.CommonUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The chat with one user (a one-to-one conversation, target type 0): its stored messages, the
 * new ones pulled from the IM server, and a box to send text. Opening it marks it read.
 */
class ImConversationActivity : BaseActivity() {
    private val disposables = CompositeDisposable()
    private val adapter = MessageAdapter()
    /**
     * The other user's id as a string; onCreate sets it before anything reads it.
     */
    private lateinit var target: String

    override fun getLayoutId(): Int = R.layout.activity_im_conversation

    override fun onCreate(savedInstanceState: Bundle?) {
        val extra = intent?.getStringExtra(KEY_TARGET)
        val userId = imUserId()
        // Without a target or a signed-in IM user the activity closes at once; super.onCreate
        // still runs first, as Android requires of every onCreate.
        if (extra.isNullOrEmpty() || userId == null) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        target = extra
        super.onCreate(savedInstanceState)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        val input = findViewById<EditText>(R.id.message_input)
        findViewById<Button>(R.id.send_button).setOnClickListener {
            // Blank input is ignored. The box is cleared before sending, so a failed send does not
            // restore the text.
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                input.setText("")
                send(userId, text)
            }
        }
        ConversationBiz.get(userId).markRead(target, TARGET_TYPE)
        // reload shows what is already stored without waiting for the server; if the pull stores
        // any new message, the list is reloaded again.
        reload(userId)
        pullNew(userId)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun reload(userId: String) {
        disposables.add(Observable.fromCallable {
            // Hidden message types are dropped before the list is reversed, so fewer than
            // PAGE_SIZE rows may show, and the first message returned is shown last. A failed read
            // leaves the current list as it is.
            MessageClient.forUser(userId).getHistoryMessages(target, TARGET_TYPE, 0, PAGE_SIZE)
                .filter { !CommonUtils.isHiddenType(it.msgType) }
                .reversed()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messages -> adapter.setMessages(userId, messages) }, { }))
    }

    /** Asks the server for the messages above the highest stored one; they are stored by the pull. */
    private fun pullNew(userId: String) {
        disposables.add(Observable.fromCallable {
            // Without seq info the pull starts from 0.
            val info = MessageSeqManager.get(userId).getSeqInfo(target, TARGET_TYPE)
            val pulled = MessageClient.forUser(userId)
                .pullNewMessages(target, TARGET_TYPE, info?.localMaxSeq ?: 0, PAGE_SIZE)
            // The conversation is marked read again after the pull, covering the messages it just
            // stored.
            ConversationBiz.get(userId).markRead(target, TARGET_TYPE)
            // A null result counts as no new messages, so no reload follows.
            pulled?.size ?: 0
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ count -> if (count > 0) reload(userId) }, { }))
    }

    private fun send(userId: String, text: String) {
        val message = ChatMessage()
        message.target = target
        message.targetType = TARGET_TYPE
        message.text = text
        val client = MessageClient.forUser(userId)
        // The emitter lets sendMessage report SendProgress. If insertMessage returns null nothing
        // is sent and the stream simply completes; each progress event, the error and the
        // completion each trigger a reload.
        disposables.add(Observable.create<SendProgress> { emitter ->
            val inserted = client.insertMessage(message, true)
            if (inserted != null) {
                client.sendMessage(inserted, emitter)
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reload(userId) }, { reload(userId) }, { reload(userId) }))
    }

    private class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var userId: String? = null
        private var messages: List<KwaiMessage> = emptyList()

        /**
         * The user id is kept so that onBindViewHolder can pick out the user's own messages.
         */
        fun setMessages(userId: String, messages: List<KwaiMessage>) {
            this.userId = userId
            this.messages = messages
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            // 12 dp in pixels: at density 3.0 this gives 36 px at the sides and 18 px above and
            // below.
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            view.setPadding(padding, padding / 2, padding, padding / 2)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            val view = holder.itemView as TextView
            // The user's own messages sit on the right; a failed one is marked.
            val mine = message.sender == userId
            view.gravity = if (mine) Gravity.END else Gravity.START
            // A null text shows as an empty row.
            view.text = if (mine && message.messageState == 2) "${message.text ?: ""} (!)" else message.text ?: ""
        }

        override fun getItemCount(): Int = messages.size
    }

    companion object {
        private const val KEY_TARGET = "target"
        private const val TARGET_TYPE = 0
        private const val PAGE_SIZE = 50

        /**
         * Null when the IM client has no signed-in user, in which case onCreate closes the
         * activity.
         */
        private fun imUserId(): String? = KwaiSignalManager.getInstance().clientUserInfo.userId

        /** The chat with this user. */
        @JvmStatic
        fun createIntent(context: Context, userInfo: UserInfo): Intent {
            // The user's numeric id becomes the conversation target string, for example 12345
            // becomes "12345".
            return Intent(context, ImConversationActivity::class.java)
                .putExtra(KEY_TARGET, userInfo.id.toString())
        }
    }
}
