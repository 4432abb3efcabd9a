/*
 * Checks that MessageServiceImpl's IM unread and notice counts start at 0 when signed out. Once
 * user 300 is signed in, the counts follow the messages pulled through MessageClient. A global
 * signal handler decodes each pull request's target user and answers with two chat messages for
 * 400 or one notice for any other user, so every count can be traced back to those replies. The
 * handler is cleared at the end because it is shared state.
 */
package app.im

import app.AppContext
import app.account.login.LoginRecorder
import app.im.unread.UnreadCountManager
import app.proto.im.message.PullNewRequest
import app.proto.im.message.PullNewResponse
import app.proto.im.message.PullTarget
import app.proto.im.message.SendRequest
import app.message.client.MessageClient
import com.google.protobuf.nano.MessageNano
import com.kwai.chat.kwailink.data.PacketData
import com.kwai.chat.sdk.signal.KwaiSignalManager
import com.kwai.mv.message.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The counts the home badges read (ProfileTabPresenter, NoticePresenter): chat messages pulled for
 * the signed-in IM user count as IM unread, notice messages as notices; signed out both are 0.
 */
@RunWith(RobolectricTestRunner::class)
class MessageServiceImplTest {

    /**
     * Builds a message whose seq also serves as its client seq and names its text. Its sent time
     * is 1000 plus seq, so seq 3 gives 1003. Category is given as 0 for the chats and 1 for the
     * notice below.
     */
    private fun msg(seq: Long, from: Long, category: Int) = SendRequest().apply {
        this.seq = seq; clientSeq = seq; text = "m$seq"; sentTime = 1000 + seq; this.category = category
        fromUser = PullTarget().apply { uid = from }
    }

    @Test
    fun countsChatsAndNoticesOfTheSignedInUser() {
        AppContext.setApplication(RuntimeEnvironment.getApplication())
        val service = MessageServiceImpl()
        LoginRecorder.logout()
        KwaiSignalManager.login(KwaiSignalManager.ClientUserInfo(null))
        assertEquals(0, service.getImUnreadCount())
        assertEquals(0, service.getNoticeCount())

        // signed in as 300 (the app's own ImInitModule, started in the background, then agrees)
        LoginRecorder.saveLoginInfo("u", null, "t", 300L, null, null)
        KwaiSignalManager.login(KwaiSignalManager.ClientUserInfo("300"))
        KwaiSignalManager.setSignalHandler { req ->
            PacketData().apply {
                // The reply depends on whom the pull asked for: uid 400 gets seqs 1 and 2, and
                // every other uid gets seq 3.
                val target = MessageNano.mergeFrom(PullNewRequest(), req.data).user.uid
                val out = PullNewResponse()
                // user 400 chats, user 500 sends notices
                out.messages = if (target == 400L) arrayOf(msg(1, 400, 0), msg(2, 400, 0)) else arrayOf(msg(3, 500, 1))
                data = MessageNano.toByteArray(out)
            }
        }
        assertEquals(2, MessageClient.forUser("300").pullNewMessages("400", 0, 0, 20).size)
        assertEquals(1, MessageClient.forUser("300").pullNewMessages("500", 0, 0, 20).size)
        // Two chat messages pulled give an IM unread count of 2, the cached count agrees, and the
        // single notice gives a notice count of 1.
        assertEquals(2, service.getImUnreadCount())
        assertEquals(2, UnreadCountManager.cachedUnreadCount)
        assertEquals(1, service.getNoticeCount())
        assertEquals(MessageActivity::class.java.name,
            service.createIntent(RuntimeEnvironment.getApplication()).component!!.className)
        // Clears the global handler so later tests get none of these replies.
        KwaiSignalManager.setSignalHandler(null)
    }
}
