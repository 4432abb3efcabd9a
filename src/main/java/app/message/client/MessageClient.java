/*
 * Gives one signed-in user a client for messaging: it reads conversations and messages from the
 * local database through per-user business helpers, and sends pull, send, delete and receipt-count
 * requests synchronously over the signal channel as protobuf nano bodies. Target type 0, 4 or 5
 * picks the plain, Group or Channel form of each command string. Sending registers the message's
 * clientSeq as pending, checks the request, sends it, then on success moves the stored seq bounds
 * forward, pulls any skipped range and records the clientSeq as recently sent. Inserts also mark
 * messages pending and start a 15-second timer that clears them.
 */
package app.message.client;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.client.LinkClientUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import common.util.CommonUtils;
import app.im.base.common.exception.MessageException;
import app.im.sdk.Conversation;
import app.im.sdk.internal.FileMessage;
import app.im.sdk.internal.SendProgress;
import app.im.sdk.internal.biz.ConversationBiz;
import app.im.sdk.internal.biz.MessageBiz;
import app.im.sdk.internal.data.MessageSeqInfo;
import app.im.sdk.internal.data.PullResult;
import app.im.sdk.internal.data.Result;
import app.im.sdk.internal.data.SendResult;
import app.im.sdk.internal.db.MessageDbHelper;
import app.im.sdk.internal.event.ConversationUpdateEvent;
import app.im.sdk.internal.manager.MessageCleaner;
import app.im.sdk.internal.manager.MessageSeqManager;
import app.im.sdk.internal.manager.PendingMessages;
import app.message.util.MessageUtils;
import app.im.sdk.message.KwaiMessage;
import app.middleware.im.utils.message.StringUtils;
import app.proto.im.message.DeleteRequest;
import app.proto.im.message.PullNewRequest;
import app.proto.im.message.PullNewResponse;
import app.proto.im.message.PullTarget;
import app.proto.im.message.ReceiptCount;
import app.proto.im.message.ReceiptCountRequest;
import app.proto.im.message.ReceiptCountResponse;
import app.proto.im.message.ReceiptRequest;
import app.proto.im.message.ReceiptResultItem;
import app.proto.im.message.SendRequest;
import app.proto.im.message.SendResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Its only instance field is the user id, so every call goes to the per-user Biz, seq and cleaner
 * helpers looked up by that id.
 */
public class MessageClient {
    /**
     * Outside this class, this dispatcher's create method is the only way to build an instance,
     * because the constructor is private; forUser goes through its get method.
     */
    public static final BizDispatcher<MessageClient> clientFactory =
            new BizDispatcher<MessageClient>() {
                @Override
                public MessageClient create(String userId) {
                    return new MessageClient(userId);
                }
            };
    public final String userId;

    private MessageClient(final String userId) {
        new HashMap<>();
        this.userId = userId;
    }

    /**
     * 获取对应userId的MessageClient
     */
    public static MessageClient forUser(String userId) {
        // Every public call on the returned client works on data for this userId.
        return clientFactory.get(userId);
    }

    /**
     * 获取比某个值高的topping的conversation
     *
     * @param equalTimestamp topping值
     * @param limit 总数量
     * @return List<Conversation> 查询出来的所有会话列表
     */
    public final List<Conversation> getPriorityConversations(int equalTimestamp, int limit,
            int conversationTypes) {
        // With no valid signed-in user, no query runs and a new empty list is returned, so callers
        // never get null here.
        if (!CommonUtils.hasValidUserId()) {
            MyLog.w("MessageClient getGePriorityConversations cancel id <=0");
            return new ArrayList<>();
        }
        return ConversationBiz.get(userId)
                .getGePriorityConversations(equalTimestamp, limit, conversationTypes);
    }

    /**
     * 上拉消息
     * @param target 客户端会话id
     * @param targetType 会话类型
     * @param minSeq 最小序列号
     * @param limit 上拉消息条数
     */
    public final List<KwaiMessage> pullNewMessages(String target, int targetType, long minSeq, int limit) {
        // A limit of zero or below is replaced by 10 before it goes into the request's count.
        if (limit <= 0) {
            limit = 10;
        }
        PacketData pullNewRequest = new PacketData();
        // Type 0 sends Message.PullNew, type 4 sends the Group form and type 5 sends the Channel
        // form; any other type leaves the command unset.
        switch (targetType) {
            case 0:
                pullNewRequest.setCommand("Message.PullNew");
                break;
            case 4:
                pullNewRequest.setCommand("Message.Group.PullNew");
                break;
            case 5:
                pullNewRequest.setCommand("Message.Channel.PullNew");
                break;
            default:
        }
        PullNewRequest proto = new PullNewRequest();
        // For type 0 the target is parsed as a numeric uid and paired with the client app id, so
        // it must be a decimal user id; types 4 and 5 send the target string as is.
        switch (targetType) {
            case 0:
                PullTarget user = new PullTarget();
                user.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
                user.uid = Long.parseLong(target);
                proto.user = user;
                break;
            case 4:
            case 5:
                proto.targetId = target;
                break;
            default:
        }
        proto.count = limit;
        // A negative minSeq is sent as 0, e.g. -5 becomes 0, while the log line below still prints
        // the value that was passed in.
        proto.minSeq = minSeq >= 0 ? minSeq : 0;
        pullNewRequest.setData(MessageNano.toByteArray(proto));
        MyLog.v("sendPullNewWithResponse minSeq=" + minSeq + ", target=" + target
                + ", targetType=" + targetType + ", count=" + limit);
        // This call blocks until the signal layer returns; a null packet makes the method return
        // null.
        PacketData pullNewPacket = KwaiSignalManager.getInstance(userId).sendSync(
                pullNewRequest.getCommand(), pullNewRequest.getData());
        if (pullNewPacket != null) {
            MyLog.v("KwaiMessageUtils processPullNewResponse target=" + target
                    + ", targetType=" + targetType);
            try {
                PullNewResponse pullNewResponse = MessageNano.mergeFrom(new PullNewResponse(),
                        pullNewPacket.getData());
                // Messages are converted and stored under the packet's sub-business, not under
                // this client's userId.
                List<KwaiMessage> kwaiMessages = StringUtils.convertMessages(pullNewPacket.getSubBiz(),
                        target, targetType, pullNewResponse.messages);
                // An empty pull, a parse failure or any other exception all end in null, so
                // callers must treat null as "nothing new".
                if (!kwaiMessages.isEmpty()) {
                    MessageBiz.get(pullNewPacket.getSubBiz())
                            .insertMessages(kwaiMessages, true);
                    return kwaiMessages;
                }
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
            } catch (Exception e) {
                MyLog.e(e);
            }
            return null;
        }
        return null;
    }

    /**
     * 根据target 和 targetType 查询Conversation
     */
    public Conversation getConversation(final String target, final int targetType) throws Exception {
        return ConversationBiz
                .get(userId)
                .getConversation(target, targetType);
    }

    /**
     * 按更新时间查询指定priority的会话
     *
     * @return first 为是否还有更多会话
     */
    @NonNull
    public final Pair<Boolean, List<Conversation>> getConversationsOrderByTime(int priority, long updatedTime,
            int conversationType, int limit, boolean isDesc) {
        // The pair's first value is true here, so a caller paging on it will read this as "more
        // may exist" even though the list is empty.
        if (!CommonUtils.hasValidUserId()) {
            MyLog.w("MessageClient getConversationsOrderByTime cancel id <=0");
            return new Pair<>(true, new ArrayList<>());
        }
        ConversationBiz conversationBiz = ConversationBiz.get(userId);
        // One row past the limit is fetched so that the method can tell whether more exist: limit
        // 20 gives 21, limit 0 gives 1, and limit -1 gives 0, which falls back to 10. Math.max
        // keeps limit as is at Integer.MAX_VALUE, where limit + 1 wraps to a negative number.
        int maxCount = Math.max(limit, limit + 1);
        int queryLimit = maxCount <= 0 ? 10 : maxCount;
        // Only rows with exactly this priority and an updatedTime at or before the cursor qualify.
        QueryBuilder<Conversation> builder = conversationBiz.queryBuilder(conversationType)
                .where(KwaiConversationDao.Properties.Priority.eq(priority),
                        KwaiConversationDao.Properties.UpdatedTime.le(updatedTime));
        if (isDesc) {
            builder.orderDesc(KwaiConversationDao.Properties.UpdatedTime);
        } else {
            builder.orderAsc(KwaiConversationDao.Properties.UpdatedTime);
        }
        List<Conversation> list = null;
        try {
            list = builder.limit(queryLimit).list();
            // 首尾更新时间相同时重新查询
            if (list != null && list.size() > 1 && list.size() == queryLimit
                    && list.get(0).updatedTime == list.get(list.size() - 1).updatedTime) {
                list = conversationBiz.queryConversations(priority, updatedTime - 1, updatedTime,
                        conversationType, true, isDesc);
            }
        } catch (Throwable e) {
            MyLog.e("KwaiConversationBiz" + e);
        }
        // With limit 20 and 21 rows, the first 20 come back as a subList view with true. A
        // negative limit skips this step and returns every row with false. The list in the false
        // case may be null.
        if (list != null && limit >= 0 && list.size() > limit) {
            return new Pair<>(true, list.subList(0, limit));
        }
        return new Pair<>(false, list);
    }

    public final boolean updateLocalMessage(KwaiMessage message) {
        // A stored row matches on seq, clientSeq, target, type and sender; its id and sortSeq are
        // copied so that the update writes over that row and not a new one.
        List<KwaiMessage> list = MessageBiz.get(userId).findMessages(message.seq, message.clientSeq,
                message.target, message.targetType, message.sender);
        if (!StringUtils.isEmpty(list)) {
            message.id = list.get(0).id;
            message.sortSeq = list.get(0).sortSeq;
            // writeBehavior keeps the value 1 only when the stored row already had it; otherwise
            // it is reset to 0.
            if (list.get(0).writeBehavior != 1) {
                message.writeBehavior = 0;
            }
            return MessageBiz.get(userId).updateMessage(message, true);
        }
        // With no stored match nothing is written and false is returned.
        return false;
    }

    /**
     * 获取本地消息
     * @param target 客户端会话id
     * @param targetType 会话类型
     * @param minSeq 最小seq值
     * @param limit 查询数量
     */
    public final List<KwaiMessage> getRecentMessages(final String target, final int targetType, final long minSeq,
                                               final int limit) {
        // Reads any message type (-1) in ascending order, starting from minSeq.
        return queryLocalMessages(target, targetType, -1, minSeq, limit,
                MessageBiz.DEFAULT_ORDER_PROPERTIES, true);
    }

    /**
     * 获取指定类型的本地消息
     * @param target 客户端会话id
     * @param targetType 会话类型
     * @param msgType 消息类型
     * @param minSeq 最小seq值
     * @param limit 查询数量
     */
    public final List<KwaiMessage> getRecentMessagesOfType(final String target, final int targetType,
                                                     final int msgType, final long minSeq, final int limit) {
        // The same ascending read as getRecentMessages, limited to one msgType and ordered by the
        // type ordering properties.
        return queryLocalMessages(target, targetType, msgType, minSeq, limit,
                MessageBiz.TYPE_ORDER_PROPERTIES, true);
    }

    /**
     * 根据seq区间获取会话里的消息
     * @param target 目标id
     * @param targetType 会话类型
     * @param minSeq 最小消息序号
     * @param maxSeq 最大消息序号
     * @param limit 拉取限制数
     */
    public PullResult pullOldMessagesResult(final long minSeq, long maxSeq, int limit,
                               @NonNull final String target, final int targetType) {
        // A maxSeq of zero or below returns code 1 with no messages, and it does so before the
        // network check; a missing network returns -1.
        if (maxSeq <= 0) {
            return new PullResult(1, Collections.emptyList());
        }
        boolean hasNetwork = NetworkUtils.hasNetwork(KwaiSignalManager.getInstance().getApplication());
        if (!hasNetwork) {
            return new PullResult(-1, Collections.emptyList());
        }
        // A limit of zero or below becomes 10 before the request is built.
        limit = limit <= 0 ? 10 : limit;
        PacketData response = pullOldMessages(minSeq, maxSeq, limit, target, targetType);
        if (response != null && response.getData() != null) {
            // The false flag sets this caller's handling apart from the gap fill in sendMessage,
            // which passes true.
            return StringUtils.processPullOldResponse(response, target, targetType, false);
        }
        return new PullResult(-1, Collections.emptyList());
    }

    /**
     * 根据seq区间拉取历史消息，用来填补漏消息
     * @param key 客户端会话id
     * @param keyType 会话类型
     * @param minSeq 最小seq值
     * @param maxSeq 最大seq值
     * @param limit 查询数量
     */
    public final PacketData pullOldMessages(final long minSeq, long maxSeq, int limit, @NonNull final String key,
                                       final int keyType) {
        PacketData oldRequest = new PacketData();
        // The command follows the same 0/4/5 mapping as the other requests; an unknown keyType
        // leaves it unset.
        switch (keyType) {
            case 0:
                oldRequest.setCommand("Message.PullOld");
                break;
            case 4:
                oldRequest.setCommand("Message.Group.PullOld");
                break;
            case 5:
                oldRequest.setCommand("Message.Channel.PullOld");
                break;
            default:
        }
        // An empty key returns a local packet with error 1004 and nothing is sent.
        if (TextUtils.isEmpty(key)) {
            PacketData result = new PacketData();
            result.setErrorCode(1004);
            result.setErrorMsg("target is empty");
            return result;
        }
        oldRequest.setData(MessageNano.toByteArray(StringUtils.buildPullOldRequest(
                minSeq, maxSeq, limit, key, keyType)));
        MyLog.v("sendPullOldWithResponse maxSeq=" + maxSeq + ", minSeq=" + minSeq
                + ", target=" + key + ", targetType=" + keyType + ", count=" + limit);
        // Only a positive maxSeq is sent; otherwise a local packet with error 1004 naming the
        // command is returned instead of a server reply.
        if (maxSeq > 0) {
            return KwaiSignalManager.getInstance(userId).sendSync(oldRequest.getCommand(),
                    oldRequest.getData());
        }
        PacketData result = new PacketData();
        result.setErrorCode(1004);
        result.setErrorMsg("command is " + oldRequest.getCommand() + "param maxSeq must >0");
        return result;
    }

    /**
     * 根据指定的topping值获取会话列表
     *
     * @param equalTimestamp topping值
     * @param limit 总数量
     * @return List<Conversation> 查询出来的所有会话列表
     */
    public final List<Conversation> getEqualPriorityConversations(int equalTimestamp, int limit,
            int conversationType) {
        if (!CommonUtils.hasValidUserId()) {
            MyLog.w("MessageClient getEqualPriorityConversations cancel id <=0");
            return new ArrayList<>();
        }

        // Delegates to the per-user conversation helper and passes conversationType through
        // unchanged.
        return ConversationBiz.get(userId)
                .getEqualPriorityConversations(equalTimestamp, limit, conversationType);
    }

    /**
     * @param message 准备发送的消息
     * @return 服务端下发的回执信息
     */
    public final SendResult sendMessage(final KwaiMessage message, ObservableEmitter<SendProgress> progressEmitter) {
        final int targetType = message.targetType;
        // This check comes before the pending registration, so there is nothing to clear when it
        // returns NOT_LOGIN.
        if (!CommonUtils.hasValidUserId()) {
            MyLog.w("MessageClient sendImMessageSync cancel id <=0");
            return new SendResult(ErrorCode.NOT_LOGIN, null);
        }
        // From here on, every path that ends without success removes this clientSeq from pending
        // again.
        PendingMessages.getInstance().addPending(message.clientSeq);
        // 文件消息没有文件uri时直接认为发送失败
        if (message instanceof FileMessage) {
            // A file message with no URIs gets messageState 2, is persisted and returns
            // MSG_BODY_WRONGFUL carrying the bytes of "file uri invalid".
            FileMessage fileMessage = (FileMessage) message;
            if (fileMessage.getFileUris().size() == 0) {
                PendingMessages.getInstance().removePending(message.clientSeq);
                message.messageState = 2;
                MessageBiz.get(userId)
                        .updateMessage(message, true);
                return new SendResult(ErrorCode.MSG_BODY_WRONGFUL, "file uri invalid".getBytes());
            }
        }
        // This network check uses GlobalData.app(), while the pull methods ask the signal
        // manager's application.
        boolean hasNetwork = NetworkUtils.hasNetwork(GlobalData.app());

        if (!hasNetwork) { // 断网直接认为失败
            PendingMessages.getInstance().removePending(message.clientSeq);
            message.messageState = 2;
            MessageBiz.get(userId)
                    .updateMessage(message, true);
            return new SendResult(ErrorCode.NO_NETWORK, null);
        }

        // Progress 1 is emitted only after the local checks pass, so progressEmitter must not be
        // null by this point.
        progressEmitter.onNext(new SendProgress(1));
        PacketData imResponse = null;

        // The request is only sent when the target is non-empty and clientSeq is positive;
        // otherwise imResponse stays null and the result further down is MSG_BODY_WRONGFUL.
        if (!TextUtils.isEmpty(message.target)
                && message.clientSeq > 0) {
            PacketData imRequest = new PacketData();
            SendRequest proto = MessageUtils.convertToProto(message, targetType, false);
            switch (targetType) {
                case 0:
                    imRequest.setCommand("Message.Send");
                    break;
                case 4:
                    imRequest.setCommand("Message.Group.Send");
                    break;
                case 5:
                    imRequest.setCommand("Message.Channel.Send");
                    break;
                default:
            }
            imRequest.setData(MessageNano.toByteArray(proto));
            MyLog.v("sendKwaiMessageWithResponse clientSeq=" + message.clientSeq
                    + ", target=" + message.target + ", targetType=" + targetType);
            imResponse = KwaiSignalManager.getInstance(userId).sendSync(
                    imRequest.getCommand(), imRequest.getData());
        }
        boolean isSuccess = false;
        SendResult.SendResultExtra extra = null;
        if (imResponse != null && imResponse.getData() != null) {
            // A reply counts only when it has data and its error code passes
            // LinkClientUtils.isSuccessCode.
            if (LinkClientUtils.isSuccessCode(imResponse.getErrorCode())) {
                try {
                    SendResponse response = MessageNano.mergeFrom(new SendResponse(), imResponse.getData());
                    if (response != null) {
                        // When no seq info is stored, a fresh one is built; it is persisted only
                        // if a seq below changes.
                        MessageSeqInfo specInfo =
                                MessageSeqManager.get(userId).getSeqInfo(message.target, targetType);
                        if (specInfo == null) {
                            specInfo = new MessageSeqInfo(message.target, targetType);
                        }
                        // A local max above the server max triggers a conversation-changed notice
                        // to the cleaner with needNotify false.
                        if (specInfo.localMaxSeq > specInfo.serverMaxSeq) {
                            MessageCleaner.get(userId)
                                    .notifyConversationChanged(specInfo.target, specInfo.targetType, false);
                        }
                        boolean isChanged = false;
                        boolean shouldPull = response.seq > specInfo.localMaxSeq;
                        // 补漏消息 根据回执的seq判断是否有漏消息
                        if (shouldPull) {
                            long oldSeq = specInfo.localMaxSeq;
                            // A gap is pulled only when a local max exists and at least one seq
                            // lies between it and the reply. With localMaxSeq 10 and reply seq 14,
                            // 14 - 10 - 1 = 3, so seqs 10 to 13 are requested with count 20. With
                            // reply seq 11 the difference is 0 and nothing is pulled.
                            if (oldSeq > 0 && response.seq - oldSeq - 1 > 0) {
                                PacketData pullOldPacket =  pullOldMessages(oldSeq, response.seq - 1, 20,
                                        message.target, targetType);
                                if (pullOldPacket != null && pullOldPacket.getData() != null) {
                                    StringUtils.processPullOldResponse(pullOldPacket, message.target,
                                            targetType, true);
                                }
                            }
                            // The local max moves up to the reply seq whether or not a gap pull
                            // ran or returned data.
                            specInfo.localMaxSeq = response.seq;
                            isChanged = true;
                        }
                        // The server max only ever rises here, and the seq info is saved once if
                        // either bound changed.
                        if (response.seq > specInfo.serverMaxSeq) {
                            specInfo.serverMaxSeq = response.seq;
                            isChanged = true;
                        }
                        if (isChanged) {
                            MessageSeqManager.get(userId)
                                    .saveSeqInfo(specInfo);
                        }
                        // The stored sent message is updated with the server's id, seq, time,
                        // status, extra info and reminders; the same values travel back to the
                        // caller in extra.
                        MessageBiz.get(userId)
                                .updateSentMessage(message.target, targetType, response.messageId, response.seq,
                                        response.sentTime, response.status, response.extraInfo,
                                        response.reminders);
                        extra = new SendResult.SendResultExtra(response.messageId, response.seq,
                                response.sentTime, response.status, response.extraInfo, response.reminders);
                        isSuccess = true;
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    MyLog.e(e);
                }
            }
        }

        // On failure the pending entry is cleared and messageState 2 is written to the database.
        if (!isSuccess) {
            PendingMessages.getInstance().removePending(message.clientSeq);
            message.messageState = 2;
            MessageBiz.get(userId)
                    .updateMessage(message, true);
        } else {
            PendingMessages pendingMessages = PendingMessages.getInstance();
            long clientSeq = message.clientSeq;
            // 只保留最近发送成功的clientSeq
            if (pendingMessages.recentSentSeqs.size() > 50) {
                pendingMessages.recentSentSeqs.remove(0);
            }
            pendingMessages.recentSentSeqs.add(Long.valueOf(clientSeq));
            pendingMessages.removePending(clientSeq);
        }
        // 发送结果
        SendResult result;
        // Any server packet, success or not, decides the code, message and data; extra is null
        // unless the send succeeded. No packet with a valid request is reported as
        // SEND_MSG_TIMEOUT.
        if (imResponse != null) {
            result = new SendResult(imResponse.getErrorCode(),
                    imResponse.getErrorMsg(), imResponse.getErrorData(),
                    extra);
        } else if (!TextUtils.isEmpty(message.target)
                && message.clientSeq > 0) {
            result = new SendResult(ErrorCode.SEND_MSG_TIMEOUT, null);
        } else {
            result = new SendResult(ErrorCode.MSG_BODY_WRONGFUL, null);
        }
        return result;
    }

    /**
     * 插入一条消息
     *
     * @param message 消息
     */
    public final KwaiMessage insertMessage(KwaiMessage message, boolean notifyListener) {
        // Each insert takes a new row id, sets the sender to the current client user and resets
        // read, state, write and extra status fields.
        message.id = MessageBiz.get(userId)
                .nextId();
        message.sender = KwaiSignalManager.getInstance()
                .getClientUserInfo().getUserId();
        message.readStatus = 0;
        message.messageState = 2;
        message.writeBehavior = 0;
        // When clientSeq holds the value compared here, it is replaced with the new row id.
        if (message.clientSeq == -2147389650L) {
            message.clientSeq = message.id;
        }
        // A sentTime of zero or below is set to the current wall-clock time in milliseconds.
        if (message.sentTime <= 0) {
            message.sentTime = System.currentTimeMillis();
        }
        message.extraStatus = -1;
        MessageSeqInfo info = MessageSeqManager.get(userId)
                .getSeqInfo(message.target, message.targetType);
        long existLocalOldSeq;
        if (info != null) {
            existLocalOldSeq = info.localMaxSeq;
        } else {
            // With no stored seq info the base is -1, so a missing seq becomes 0 on the line
            // below.
            existLocalOldSeq = -1;
        }
        // A seq holding the value compared here becomes one past the local max, e.g. 30 becomes
        // 31.
        if (message.seq == -2147389650L) {
            message.seq = existLocalOldSeq + 1;
        }

        PendingMessages.getInstance().addPending(message.clientSeq);
        // sortSeq is set only when a positive local max exists; otherwise the message keeps
        // whatever sortSeq it came with.
        if (existLocalOldSeq > 0) {
            message.sortSeq = existLocalOldSeq + 1;
        }
        if (MessageBiz.get(userId).insertMessage(message, notifyListener) > 0) {
            // After a successful insert, a 15-second timer takes the clientSeq off pending when it
            // completes. The subscription is not kept, so the timer cannot be cancelled from here.
            Observable.timer(15000L,
                    TimeUnit.MILLISECONDS)
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onComplete() {
                            PendingMessages.getInstance().removePending(message.clientSeq);
                        }
                        @Override
                        public void onError(Throwable e) {
                            // ignore
                        }
                        @Override
                        public void onNext(Long value) {
                            //ignore
                        }
                        @Override
                        public void onSubscribe(Disposable d) {
                            //ignore
                        }
                    });
            return message;
        }
        // A failed insert clears the pending entry at once and returns null.
        PendingMessages.getInstance().removePending(message.clientSeq);
        return null;
    }

    /**
     * 批量插入消息
     */
    public final List<KwaiMessage> insertMessages(String target, int targetType, List<KwaiMessage> messages,
            boolean notifyListener) {
        // An empty list is returned unchanged, with no ids taken and no seq info read.
        if (StringUtils.isEmpty(messages)) {
            return messages;
        }
        // One id is taken and then counted up locally, so the non-null messages get consecutive
        // ids in list order.
        long nextId = MessageBiz.get(userId).nextId();
        MessageSeqInfo info = MessageSeqManager.get(userId).getSeqInfo(target, targetType);
        long existLocalOldSeq;
        if (info != null) {
            existLocalOldSeq = info.localMaxSeq;
        } else {
            // The fallback here is 0, unlike -1 in insertMessage, so a missing seq becomes 0 in
            // both cases.
            existLocalOldSeq = 0;
        }
        for (int i = 0; i < messages.size(); i++) {
            KwaiMessage message = messages.get(i);
            if (message != null) {
                long followingId = 1 + nextId;
                message.id = nextId;
                message.sender = KwaiSignalManager.getInstance().getClientUserInfo().getUserId();
                message.readStatus = 0;
                message.messageState = 2;
                message.writeBehavior = 0;
                if (message.clientSeq == -2147389650L) {
                    message.clientSeq = message.id;
                }
                if (message.sentTime <= 0) {
                    message.sentTime = System.currentTimeMillis();
                }
                message.extraStatus = -1;
                if (message.seq == -2147389650L) {
                    // Unlike insertMessage, a missing seq becomes the local max itself, with no
                    // +1.
                    message.seq = existLocalOldSeq;
                }
                PendingMessages.getInstance().addPending(message.clientSeq);
                if (existLocalOldSeq > 0) {
                    // sortSeq counts from the local max by list index: with local max 30, index 0
                    // gets 30 and index 2 gets 32. Null entries still advance i.
                    message.sortSeq = i + existLocalOldSeq;
                }
                // Each message gets its own 15-second timer that clears its pending entry, started
                // before the database write below.
                Observable.timer(15000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onComplete() {
                                PendingMessages.getInstance().removePending(message.clientSeq);
                            }
                            @Override
                            public void onError(Throwable e) {
                                // ignore
                            }
                            @Override
                            public void onNext(Long value) {
                                //ignore
                            }
                            @Override
                            public void onSubscribe(Disposable d) {
                                //ignore
                            }
                        });
                nextId = followingId;
            }
        }
        try {
            MessageBiz messageBiz = MessageBiz.get(userId);
            // All messages are written with insertOrReplaceInTx in one transaction on the DAO for
            // this helper's sub-business, so rows with the same key are replaced.
            MessageDbHelper.get(messageBiz.subBiz).getMessageDao().insertOrReplaceInTx(messages);
            if (notifyListener) {
                // Listeners get the whole list in one notification, with change kind 1.
                messageBiz.notifyChanged(messages, 1);
            }
            if (info != null) {
                // The local max rises to at least base plus list size: base 30 with 3 messages
                // gives 33. The size includes null entries, and nothing is saved when no seq info
                // existed.
                info.localMaxSeq = Math.max(existLocalOldSeq + messages.size(), info.localMaxSeq);
                MessageSeqManager.get(userId).saveSeqInfo(info);
            }
            return messages;
        } catch (Exception e) {
            // On a failed write every pending entry is cleared and an empty list is returned; the
            // timers already started still fire later.
            for (KwaiMessage message : messages) {
                if (message != null) {
                    PendingMessages.getInstance().removePending(message.clientSeq);
                }
            }
            MyLog.e(e);
            return Collections.emptyList();
        }
    }

    public final boolean updateMessage(KwaiMessage message) {
        // Writes the message through the per-user helper with notification enabled.
        return MessageBiz.get(userId).updateMessage(message, true);
    }

    /**
     * 删除一条消息
     * @param target 会话ID
     * @param targetType 会话类型
     * @param realClientSeq 要删除的消息的clientSeq
     * @param notifyOnCache 是否通知
     */
    public final boolean deleteMessage(final String target, final int targetType,
                                 final long realClientSeq, final boolean notifyOnCache) throws MessageException {
        // Looks up at most one message with this clientSeq in the conversation; none found returns
        // false.
        List<KwaiMessage> deleteMsgList = MessageBiz.get(userId).queryBuilder(target, targetType)
                .where(KwaiMsgDao.Properties.ClientSeq.eq(realClientSeq))
                .orderDesc(KwaiMsgDao.Properties.ClientSeq).limit(1)
                .list();
        KwaiMessage deleteMsg = deleteMsgList.size() > 0 ? deleteMsgList.get(0) : null;
        if (deleteMsg == null) {
            return false;
        }

        // Outbound status 0 or 2, or msgType 101, means the row is deleted only locally with no
        // server request.
        int outboundStatus = deleteMsg.getOutboundStatus();
        boolean isLocalMsg = outboundStatus == 2
                || outboundStatus == 0;
        boolean isLocalCmdMsg = deleteMsg.msgType == 101;

        boolean localDelete = isLocalMsg || isLocalCmdMsg;
        if (localDelete) {
            String deleteLog = "local delete: clientSeq=" + deleteMsg.clientSeq + " seq=" + deleteMsg.seq;
            // update local
            return MessageBiz.get(userId).deleteMessage(target, deleteMsg.targetType,
                    realClientSeq, deleteMsg.seq, notifyOnCache);
        } else {
            // real send delete command
            List<Long> seqList = Collections.singletonList(deleteMsg.seq);

            PacketData deleteResponse = null;

            DeleteRequest proto = new DeleteRequest();
            String command = null;
            // The proto's targetType and the command follow the 0/4/5 mapping; any other type
            // produces a local 1004 packet, which is then thrown as a MessageException.
            switch (targetType) {
                case 0:
                    proto.targetType = 0;
                    command = "Message.Delete";
                    break;
                case 4:
                    proto.targetType = 4;
                    command = "Message.Group.Delete";
                    break;
                case 5:
                    proto.targetType = 5;
                    command = "Message.Channel.Delete";
                    break;
                default:
                    deleteResponse = new PacketData();
                    deleteResponse.setErrorCode(1004);
                    deleteResponse.setErrorMsg("targetType not support");
                    break;
            }
            if (command != null) {
                // The single seq of the found message is copied into the primitive array the proto
                // needs.
                long[] seqArray = new long[seqList.size()];
                for (int i = 0; i < seqArray.length; i++) {
                    seqArray[i] = seqList.get(i);
                }
                proto.target = target;
                proto.seqs = seqArray;
                deleteResponse = KwaiSignalManager.getInstance(userId).sendSync(command,
                        MessageNano.toByteArray(proto));
            }
            if (deleteResponse != null) {
                // Only error code 0 from the server goes on to the local delete, which uses the
                // stored message's targetType; any other code is thrown with the server's code and
                // message.
                if (deleteResponse.getErrorCode() == 0) {
                    return MessageBiz.get(userId).deleteMessage(target, deleteMsg.targetType,
                            realClientSeq, deleteMsg.seq, notifyOnCache);
                }
                throw new MessageException(deleteResponse.getErrorCode(),
                        deleteResponse.getErrorMsg());
            } else {
                // A null reply from sendSync is reported as NO_NETWORK.
                throw new MessageException(ErrorCode.NO_NETWORK.code, ErrorCode.NO_NETWORK.msg);
            }
        }
    }


    /**
     * 请求回执数目
     */
    @NonNull
    public List<ReceiptCount> getReceiptCounts(@NonNull String target,
                                               int targetType, @NonNull List<Long> sequence) {
        ReceiptRequest request = new ReceiptRequest();
        request.target = target;
        request.targetType = targetType;
        PacketData response = null;
        if (sequence != null) {
            ReceiptCountRequest proto = new ReceiptCountRequest();
            proto.chatTarget = request;
            // The boxed seq list is copied into a long array in the same order.
            long[] sequenceArray = new long[sequence.size()];
            for (int i = 0; i < sequenceArray.length; i++) {
                sequenceArray[i] = sequence.get(i);
            }
            proto.seqs = sequenceArray;
            String cmd;
            // Types 5, 4 and 0 each send their own ReceiptCount command; any other type sends
            // nothing and ends with an empty list.
            switch (request.targetType) {
                case 5:
                    cmd = "Message.CHANNEL.ReceiptCount";
                    response = KwaiSignalManager.getInstance(userId).sendSync(cmd,
                            MessageNano.toByteArray(proto));
                    break;
                case 4:
                    cmd = "Message.Group.ReceiptCount";
                    response = KwaiSignalManager.getInstance(userId).sendSync(cmd,
                            MessageNano.toByteArray(proto));
                    break;
                case 0:
                    cmd = "Message.ReceiptCount";
                    response = KwaiSignalManager.getInstance(userId).sendSync(cmd,
                            MessageNano.toByteArray(proto));
                    break;
                default:
                    break;
            }
        }
        if (response != null) {
            try {
                ReceiptCountResponse receiptCount = MessageNano.mergeFrom(new ReceiptCountResponse(),
                        response.getData());
                // Each count is logged at debug level before the fixed-size list view over the
                // response array is returned.
                for (ReceiptCount receiptCount2 : receiptCount.counts) {
                    MyLog.d("MessageSDKClient" + receiptCount2.toString());
                }
                return Arrays.asList(receiptCount.counts);
            } catch (NullPointerException | InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * 获取当前未读总数
     */
    public final int getUnreadCount(int conversationTypes) {
        // Without a valid user, 0 is returned and no query runs.
        if (!CommonUtils.hasValidUserId()) {
            MyLog.w("MessageClient getAllKwaiConversationUnreadCount cancel id <=0");
            return 0;
        }
        int count = 0;
        // Exceptions and Errors from the query are both swallowed, so any failure shows up as an
        // unread count of 0.
        try {
            count = ConversationBiz.get(userId).getUnreadCount(conversationTypes);
        } catch (Exception ignored) {
            // ignored
        } catch (Error ignored) {
            // ignored
        }
        return count;
    }

    /**
     * 查询消息的状态
     */
    public final Result<ReceiptResultItem> queryMessages(int targetType, SendRequest[] msgList) {
        // A null or empty list returns a Result with code 1004 and an error message, without
        // asking the cleaner.
        if (msgList == null || msgList.length == 0) {
            Result<ReceiptResultItem> result = new Result<>(1004);
            result.errorMsg = "message list is empty";
            return result;
        }
        // The cleaner's status result is converted into a Result typed to ReceiptResultItem.
        return ResultConverter.convert(MessageCleaner.get(userId)
                .queryMessageStatus(targetType, msgList), ReceiptResultItem.class);
    }

    /**
     * 发送会话更新事件并通知会话变化
     * @param target    消息对象的id
     * @param targetType 消息对象的类型
     */
    public final void onConversationUpdated(final String target, final int targetType,
            final boolean needNotify) {
        ConversationUpdateEvent updateEvent =
                new ConversationUpdateEvent(target, targetType);
        // The event is posted on the default EventBus before the cleaner is told, so subscribers
        // may run before the cleaner's notification.
        EventBus.getDefault().post(updateEvent);
        MessageCleaner.get(userId)
                .notifyConversationChanged(target, targetType, needNotify);
    }

    /**
     * 获取本地历史消息
     * @param target 客户端会话id
     * @param targetType 会话类型
     * @param minSeq 最小seq值
     * @param limit 查询数量
     */
    public final List<KwaiMessage> getHistoryMessages(final String target, final int targetType,
                                                final long minSeq, final int limit) {
        // The same query as getRecentMessages, read in descending order.
        return queryLocalMessages(target, targetType, -1, minSeq, limit,
                MessageBiz.DEFAULT_ORDER_PROPERTIES, false);
    }

    /**
     * 获取指定类型的本地历史消息
     * @param target 客户端会话id
     * @param targetType 会话类型
     * @param msgType 消息类型
     * @param minSeq 最小seq值
     * @param limit 查询数量
     */
    public final List<KwaiMessage> getHistoryMessagesOfType(final String target, final int targetType,
                                                      final int msgType, final long minSeq, final int limit) {
        // The descending, one-type form of getRecentMessagesOfType.
        return queryLocalMessages(target, targetType, msgType, minSeq, limit,
                MessageBiz.TYPE_ORDER_PROPERTIES, false);
    }

    /**
     * 根据不同情况查询本地消息
     */
    public final List<KwaiMessage> queryLocalMessages(final String target, final int targetType, final int type,
                                                 final long minSeq, final int limit,
                                                 Property[] orderProperties, boolean isAscOrder) {
        // Without a valid user, the failure is logged with a new IllegalStateException for its
        // stack trace and an empty list is returned.
        if (!CommonUtils.hasValidUserId()) {
            MyLog.e("MessageClient", " getLocalKwaiMsgOrderBySeq cancel uid <=0",
                    new IllegalStateException());
            return new ArrayList<>();
        }
        List<KwaiMessage> list;
        // A minSeq of zero or below means "no start bound": the typed query then gets -1 and the
        // untyped one 0; a type of -1 means any message type.
        if (minSeq <= 0) {
            if (type != -1) {
                list = MessageBiz.get(userId)
                        .queryMessagesOfType(target, targetType, -1L, type, limit,
                                orderProperties, isAscOrder);
            } else {
                list = MessageBiz.get(userId)
                        .queryMessages(target, targetType, 0L, limit,
                                isAscOrder, orderProperties);
            }
        } else {
            // A positive minSeq is passed straight to the typed or untyped query, with the given
            // order properties and direction.
            if (type != -1) {
                list = MessageBiz.get(userId)
                        .queryMessagesOfType(target, targetType, minSeq,
                                type, limit, orderProperties, isAscOrder);
            } else {
                list = MessageBiz.get(userId)
                        .queryMessages(target, targetType, minSeq,
                                limit, isAscOrder, orderProperties);
            }
        }
        return list;
    }

}
