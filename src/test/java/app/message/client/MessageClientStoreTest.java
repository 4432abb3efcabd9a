/*
 * Runs MessageClient for user 100 without a manifest, with a global signal handler. The handler
 * answers Message.PullNew with two messages from uid 200, and Message.Send with seq 3 and sent
 * time 5000. The single test walks a fixed order: pull twice, read history, insert and send, page
 * conversations, mark read, then delete. Each step relies on the stored state the previous step
 * left.
 */
package app.message.client;

import static org.junit.Assert.*;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import android.util.Pair;
import app.im.sdk.Conversation;
import app.im.sdk.internal.data.SendResult;
import app.im.sdk.message.KwaiMessage;
import app.model.ChatMessage;
import app.proto.im.message.*;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
/**
 * Drives MessageClient through the IM stand-ins: a pull stores messages and counts them unread
 * (once), a sent message is marked sent with the seq the server gave, the conversation list pages,
 * and reading the conversation clears the count.
 */
public class MessageClientStoreTest {
    /**
     * Builds a message from uid 200 whose seq doubles as its client seq; sent time is 1000 plus
     * seq, so seq 2 gives 1002.
     */
    static SendRequest msg(long seq, String text, int category) {
        SendRequest r = new SendRequest();
        r.seq = seq; r.clientSeq = seq; r.text = text; r.sentTime = 1000 + seq; r.category = category;
        r.fromUser = new PullTarget(); r.fromUser.uid = 200;
        return r;
    }

    @Test
    public void pullSendCount() throws Exception {
        // The IM client is initialized with app id 1 before the login and handler below.
        KwaiSignalManager.init(RuntimeEnvironment.getApplication(), new KwaiSignalManager.ClientAppInfo(1));
        // signed in as 100 (the app's own ImInitModule, started in the background, then agrees)
        app.AppContext.setApplication(RuntimeEnvironment.getApplication());
        // The login saved as 100 matches the IM user logged in on the next line.
        app.account.login.LoginRecorder.saveLoginInfo("u", null, "t", 100L, null, null);
        KwaiSignalManager.login(new KwaiSignalManager.ClientUserInfo("100"));
        // Commands other than PullNew and Send get an empty PacketData.
        KwaiSignalManager.setSignalHandler(req -> {
            PacketData p = new PacketData();
            try {
                if (req.getCommand().equals("Message.PullNew")) {
                    PullNewRequest in = MessageNano.mergeFrom(new PullNewRequest(), req.getData());
                    // Fails inside the handler if a pull asks for any user but 200.
                    assertEquals(200, in.user.uid);
                    PullNewResponse out = new PullNewResponse();
                    out.messages = new SendRequest[] {msg(1, "hi", 0), msg(2, "there", 0)};
                    p.setData(MessageNano.toByteArray(out));
                } else if (req.getCommand().equals("Message.Send")) {
                    SendRequest in = MessageNano.mergeFrom(new SendRequest(), req.getData());
                    SendResponse out = new SendResponse();
                    // Echoes the request's clientSeq as messageId; seq 3 follows the pulled seqs 1
                    // and 2.
                    out.messageId = in.clientSeq; out.seq = 3; out.sentTime = 5000;
                    p.setData(MessageNano.toByteArray(out));
                }
            } catch (Exception e) { throw new RuntimeException(e); }
            return p;
        });
        MessageClient client = MessageClient.forUser("100");
        List<KwaiMessage> pulled = client.pullNewMessages("200", 0, 0, 20);
        assertEquals(2, pulled.size());
        // Both pulled messages come from 200, so the unread count for target type 0 is 2.
        assertEquals(2, client.getUnreadCount(0));
        // pulling the same again adds no unread
        client.pullNewMessages("200", 0, 0, 20);
        assertEquals(2, client.getUnreadCount(0));
        // History holds only 2, so the repeated pull stored no duplicates.
        assertEquals(2, client.getHistoryMessages("200", 0, 0, 10).size());

        ChatMessage m = new ChatMessage();
        m.target = "200"; m.targetType = 0; m.text = "yo";
        KwaiMessage inserted = client.insertMessage(m, true);
        assertNotNull(inserted);
        SendResult[] res = new SendResult[1];
        // sendMessage needs a progress emitter, so it runs inside Observable.create.
        // blockingSubscribe waits for onComplete, and the one-slot array carries the result out of
        // the lambda.
        Observable.<app.im.sdk.internal.SendProgress>create(e -> { res[0] = client.sendMessage(inserted, e); e.onComplete(); }).blockingSubscribe();
        assertEquals(0, res[0].errorCode);
        List<KwaiMessage> all = client.getHistoryMessages("200", 0, 0, 10);
        assertEquals(3, all.size());
        KwaiMessage sent = null;
        // The sent message is found by its text, since the send gave it the server's seq.
        for (KwaiMessage k : all) if ("yo".equals(k.text)) sent = k;
        // After a successful send the state is 1 and the seq is the server's 3.
        assertEquals(1, sent.messageState);
        assertEquals(3, sent.seq);
        // Sending a message of one's own leaves the unread count at 2.
        assertEquals(2, client.getUnreadCount(0));
        Pair<Boolean, List<Conversation>> page = client.getConversationsOrderByTime(0, Long.MAX_VALUE, 0, 20, true);
        assertEquals(1, page.second.size());
        assertFalse(page.first);
        // The only conversation, the one with 200, has an updated time of at least the send's sent
        // time, 5000.
        assertTrue(page.second.get(0).updatedTime >= 5000);
        // Marking read goes through ConversationBiz for user 100, and the client's count then
        // reads 0.
        app.im.sdk.internal.biz.ConversationBiz.get("100").markRead("200", 0);
        assertEquals(0, client.getUnreadCount(0));
        // Deletes by the sent message's client seq, so history drops back to the 2 pulled
        // messages.
        assertTrue(client.deleteMessage("200", 0, sent.clientSeq, false));
        assertEquals(2, client.getHistoryMessages("200", 0, 0, 10).size());
    }
}
