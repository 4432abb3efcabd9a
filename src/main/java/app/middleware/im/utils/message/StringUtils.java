/*
 * Converts IM wire protos into stored messages for pulling older history. buildPullOldRequest
 * makes the request. processPullOldResponse parses the answer, maps its protos through
 * convertMessages (fromProto for each one, then read marking from the conversation's seq info) and
 * stores a non-empty batch through MessageBiz. The packet's subBiz is both the storage key and the
 * owner id that each sender is compared with.
 */
package app.middleware.im.utils.message;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import app.im.sdk.internal.biz.MessageBiz;
import app.im.sdk.internal.data.MessageSeqInfo;
import app.im.sdk.internal.data.PullResult;
import app.im.sdk.internal.manager.MessageSeqManager;
import app.im.sdk.message.KwaiMessage;
import app.model.ChatMessage;
import app.proto.im.message.PullOldRequest;
import app.proto.im.message.PullOldResponse;
import app.proto.im.message.PullTarget;
import app.proto.im.message.ReminderItem;
import app.proto.im.message.SendRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Helpers of the IM client: message protos to stored messages, and the pull-old request and answer. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        // A null collection counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    /** The messages of a pull, as stored messages of the owner (subBiz), marked read up to the read seq. */
    public static List<KwaiMessage> convertMessages(String subBiz, String target, int targetType,
            SendRequest[] protos) {
        List<KwaiMessage> messages = new ArrayList<>();
        // A null proto array gives an empty list, never null.
        if (protos == null) {
            return messages;
        }
        // Looked up once per call. With no seq info, nothing is marked read by seq, and only the
        // owner's own messages end up read.
        MessageSeqInfo seqInfo = MessageSeqManager.get(subBiz).getSeqInfo(target, targetType);
        for (SendRequest proto : protos) {
            // Null entries are skipped, so the result can be shorter than the array.
            if (proto != null) {
                ChatMessage message = fromProto(subBiz, proto, target, targetType);
                if (seqInfo != null) {
                    applyReadSeq(seqInfo.readSeq, message);
                }
                messages.add(message);
            }
        }
        return messages;
    }

    /** One message proto as a message of the owner's conversation; the owner's own messages are read. */
    public static ChatMessage fromProto(String ownerId, SendRequest proto, String target, int targetType) {
        ChatMessage message = new ChatMessage();
        message.seq = proto.seq;
        message.sortSeq = proto.seq;
        message.clientSeq = proto.clientSeq;
        message.target = target;
        message.targetType = targetType;
        // With no fromUser the sender is null, and the next check then leaves the message unread.
        message.sender = proto.fromUser != null ? String.valueOf(proto.fromUser.uid) : null;
        message.msgType = proto.contentType;
        message.text = proto.text;
        message.contentBytes = proto.content;
        message.extra = proto.extra;
        message.sentTime = proto.sentTime;
        message.messageState = 1;
        // Read (1) only when the owner id equals the sender's uid as a string; for example owner
        // "42" with fromUser.uid 42 is read. A null owner leaves every message unread here.
        message.readStatus = ownerId != null && ownerId.equals(message.sender) ? 1 : 0;
        message.needReceipt = proto.needReceipt ? 1 : 0;
        message.reminderFlag = proto.hasReminder ? 1 : 0;
        message.priority = proto.priority;
        message.category = proto.category;
        message.accountType = proto.accountType;
        // Each reminder item becomes one KwaiRemindBody, with its target id and every extra id
        // turned into strings.
        if (proto.reminders != null) {
            KwaiReminder reminder = new KwaiReminder();
            reminder.a = new ArrayList<>();
            for (ReminderItem item : proto.reminders.items) {
                KwaiRemindBody body = new KwaiRemindBody();
                body.a = item.type;
                body.c = String.valueOf(item.targetId);
                body.d = item.start;
                body.e = item.length;
                body.f = new ArrayList<>();
                for (long id : item.extraIds) {
                    body.f.add(String.valueOf(id));
                }
                reminder.a.add(body);
            }
            message.reminder = reminder;
        }
        return message;
    }

    /** A message at or below the read seq is read. */
    public static void applyReadSeq(long readSeq, KwaiMessage message) {
        // The test is inclusive: with readSeq 10, seq 10 becomes read while seq 11 keeps its
        // status. A read message is never turned back to unread here.
        if (message.seq <= readSeq) {
            message.readStatus = 1;
        }
    }

    public static PullOldRequest buildPullOldRequest(long minSeq, long maxSeq, int limit, String target,
            int targetType) {
        PullOldRequest request = new PullOldRequest();
        // Target type 0 addresses a user by app id and numeric uid, so the target must parse as a
        // long or parseLong throws. Any other type sends the target string as targetId.
        if (targetType == 0) {
            PullTarget user = new PullTarget();
            user.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
            user.uid = Long.parseLong(target);
            request.user = user;
        } else {
            request.targetId = target;
        }
        request.minSeq = minSeq;
        request.maxSeq = maxSeq;
        request.count = limit;
        return request;
    }

    /**
     * Stores the messages of a pull-old answer under the packet's subBiz (telling listeners when
     * notifyListener) and returns them with code 0; an error answer keeps its code, a bad body -1.
     */
    public static PullResult processPullOldResponse(PacketData packet, String target, int targetType,
            boolean notifyListener) {
        // A non-zero packet code is passed back with an empty list, and the body is not read.
        if (packet.getErrorCode() != 0) {
            return new PullResult(packet.getErrorCode(), Collections.<KwaiMessage>emptyList());
        }
        try {
            PullOldResponse response = MessageNano.mergeFrom(new PullOldResponse(), packet.getData());
            List<KwaiMessage> messages = convertMessages(packet.getSubBiz(), target, targetType, response.messages);
            // An empty batch is not written, yet the result still carries code 0.
            if (!messages.isEmpty()) {
                MessageBiz.get(packet.getSubBiz()).insertMessages(messages, notifyListener);
            }
            return new PullResult(0, messages);
        } catch (InvalidProtocolBufferNanoException e) {
            // A body that fails to parse is logged and reported as -1 with no messages, and
            // nothing is stored.
            MyLog.e(e);
            return new PullResult(-1, Collections.<KwaiMessage>emptyList());
        }
    }
}
