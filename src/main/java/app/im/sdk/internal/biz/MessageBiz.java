package app.im.sdk.internal.biz;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.im.sdk.internal.db.MessageDao;
import app.im.sdk.internal.db.MessageDbHelper;
import app.im.sdk.internal.event.ConversationUpdateEvent;
import app.im.sdk.message.KwaiMessage;
import app.proto.im.message.Reminders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The stored messages of one user (subBiz is the user id). Inserting messages also updates their
 * conversations (ConversationBiz): the time of the last message and the unread count.
 */
public class MessageBiz {
    /** Change types for notifyChanged. */
    public static final int CHANGE_INSERT = 1;
    public static final int CHANGE_UPDATE = 2;
    public static final int CHANGE_DELETE = 3;

    public static final Property[] DEFAULT_ORDER_PROPERTIES = {
            KwaiMsgDao.Properties.SortSeq, KwaiMsgDao.Properties.ClientSeq};
    public static final Property[] TYPE_ORDER_PROPERTIES = {
            KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.ClientSeq};

    private static final BizDispatcher<MessageBiz> BIZ = new BizDispatcher<MessageBiz>() {
        @Override
        protected MessageBiz create(String subBiz) {
            return new MessageBiz(subBiz);
        }
    };

    public final String subBiz;
    private long lastId;

    private MessageBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    public static MessageBiz get(String subBiz) {
        return BIZ.get(subBiz == null ? "" : subBiz);
    }

    private MessageDao dao() {
        return MessageDbHelper.get(subBiz).getMessageDao();
    }

    /** A row id above every stored one and every one handed out before. */
    public synchronized long nextId() {
        List<KwaiMessage> last = dao().queryBuilder().orderDesc(KwaiMsgDao.Properties.Id).limit(1).list();
        long maxId = last.isEmpty() ? 0 : last.get(0).id;
        lastId = Math.max(maxId, lastId) + 1;
        return lastId;
    }

    public QueryBuilder<KwaiMessage> queryBuilder(String target, int targetType) {
        return dao().queryBuilder().where(KwaiMsgDao.Properties.Target.eq(target),
                KwaiMsgDao.Properties.TargetType.eq(targetType));
    }

    /** Writes one message (a message with the seq of a stored one replaces it); the row id, or -1. */
    public long insertMessage(KwaiMessage message, boolean notifyListener) {
        try {
            boolean isNew = assignId(message);
            long rowId = dao().insertOrReplace(message);
            ConversationBiz.get(subBiz).onMessagesAdded(Collections.singletonList(message), isNew);
            if (notifyListener) {
                notifyChanged(Collections.singletonList(message), CHANGE_INSERT);
            }
            return rowId;
        } catch (Exception e) {
            MyLog.e(e);
            return -1;
        }
    }

    /** Writes received messages; ones already stored (same seq) replace their rows. */
    public void insertMessages(List<KwaiMessage> messages, boolean notifyListener) {
        List<KwaiMessage> added = new ArrayList<>();
        List<KwaiMessage> all = new ArrayList<>();
        for (KwaiMessage message : messages) {
            if (message != null) {
                if (assignId(message)) {
                    added.add(message);
                }
                all.add(message);
            }
        }
        dao().insertOrReplaceInTx(all);
        ConversationBiz.get(subBiz).onMessagesAdded(added, true);
        if (notifyListener) {
            notifyChanged(all, CHANGE_INSERT);
        }
    }

    /** Gives a message without a row id the id of its stored copy, or a new one; true when new. */
    private boolean assignId(KwaiMessage message) {
        if (message.id != 0) {
            return dao().load(message.id) == null;
        }
        if (message.seq > 0) {
            List<KwaiMessage> stored = queryBuilder(message.target, message.targetType)
                    .where(KwaiMsgDao.Properties.Seq.eq(message.seq)).limit(1).list();
            if (!stored.isEmpty()) {
                message.id = stored.get(0).id;
                return false;
            }
        }
        message.id = nextId();
        return true;
    }

    /** The stored messages that are this one: the same seq, or the same sender and clientSeq. */
    public List<KwaiMessage> findMessages(long seq, long clientSeq, String target, int targetType,
            String sender) {
        QueryBuilder<KwaiMessage> builder = queryBuilder(target, targetType);
        WhereCondition sameClientSeq = sender == null
                ? builder.and(KwaiMsgDao.Properties.Sender.isNull(), KwaiMsgDao.Properties.ClientSeq.eq(clientSeq))
                : builder.and(KwaiMsgDao.Properties.Sender.eq(sender), KwaiMsgDao.Properties.ClientSeq.eq(clientSeq));
        if (seq > 0) {
            builder.whereOr(KwaiMsgDao.Properties.Seq.eq(seq), sameClientSeq);
        } else {
            builder.where(sameClientSeq);
        }
        return builder.list();
    }

    public boolean updateMessage(KwaiMessage message, boolean notifyListener) {
        if (message == null || message.id == 0) {
            return false;
        }
        try {
            dao().insertOrReplace(message);
        } catch (Exception e) {
            MyLog.e(e);
            return false;
        }
        if (notifyListener) {
            notifyChanged(Collections.singletonList(message), CHANGE_UPDATE);
        }
        return true;
    }

    /** Marks the sent message (the server echoes its clientSeq as messageId) with its seq and time. */
    public void updateSentMessage(String target, int targetType, long messageId, long seq, long sentTime,
            int status, byte[] extraInfo, Reminders reminders) {
        List<KwaiMessage> list = queryBuilder(target, targetType)
                .where(KwaiMsgDao.Properties.ClientSeq.eq(messageId)).limit(1).list();
        if (list.isEmpty()) {
            return;
        }
        KwaiMessage message = list.get(0);
        message.seq = seq;
        message.sortSeq = seq;
        if (sentTime > 0) {
            message.sentTime = sentTime;
        }
        message.messageState = 1;
        message.extraStatus = status;
        updateMessage(message, true);
    }

    public boolean deleteMessage(String target, int targetType, long clientSeq, long seq, boolean notifyListener) {
        List<KwaiMessage> list = queryBuilder(target, targetType)
                .where(KwaiMsgDao.Properties.ClientSeq.eq(clientSeq), KwaiMsgDao.Properties.Seq.eq(seq))
                .list();
        if (list.isEmpty()) {
            return false;
        }
        dao().deleteInTx(list);
        if (notifyListener) {
            notifyChanged(list, CHANGE_DELETE);
        }
        return true;
    }

    /** Messages above minSeq (ascending) or below it (descending); minSeq &lt;= 0 means no bound. */
    public List<KwaiMessage> queryMessages(String target, int targetType, long minSeq, int limit,
            boolean isAscOrder, Property[] orderProperties) {
        return query(queryBuilder(target, targetType), minSeq, limit, isAscOrder, orderProperties);
    }

    public List<KwaiMessage> queryMessagesOfType(String target, int targetType, long minSeq, int msgType,
            int limit, Property[] orderProperties, boolean isAscOrder) {
        QueryBuilder<KwaiMessage> builder = queryBuilder(target, targetType)
                .where(KwaiMsgDao.Properties.MsgType.eq(msgType));
        return query(builder, minSeq, limit, isAscOrder, orderProperties);
    }

    private List<KwaiMessage> query(QueryBuilder<KwaiMessage> builder, long minSeq, int limit,
            boolean isAscOrder, Property[] orderProperties) {
        if (minSeq > 0) {
            builder.where(isAscOrder ? KwaiMsgDao.Properties.Seq.gt(minSeq) : KwaiMsgDao.Properties.Seq.lt(minSeq));
        }
        if (isAscOrder) {
            builder.orderAsc(orderProperties);
        } else {
            builder.orderDesc(orderProperties);
        }
        if (limit > 0) {
            builder.limit(limit);
        }
        return builder.list();
    }

    /** Brings the conversations of the messages up to date and tells listeners they changed. */
    public void notifyChanged(List<KwaiMessage> messages, int changeType) {
        Set<String> posted = new LinkedHashSet<>();
        ConversationBiz conversationBiz = ConversationBiz.get(subBiz);
        if (changeType == CHANGE_INSERT) {
            conversationBiz.onMessagesAdded(messages, false);
        }
        for (KwaiMessage message : messages) {
            if (message != null && posted.add(message.targetType + ":" + message.target)) {
                EventBus.getDefault().post(new ConversationUpdateEvent(message.target, message.targetType));
            }
        }
        conversationBiz.notifyCountChanged();
    }
}
