package app.im.sdk.internal.biz;

import android.database.Cursor;

import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import app.im.sdk.Conversation;
import app.im.sdk.internal.db.ConversationDao;
import app.im.sdk.internal.db.MessageDbHelper;
import app.im.sdk.message.KwaiMessage;
import app.notice.NoticeEvent;

import java.util.List;

/**
 * The stored conversations of one user (subBiz is the user id). A conversation takes the category
 * of its messages: CATEGORY_CHAT for chats, CATEGORY_NOTICE for the notices of the message tab.
 */
public class ConversationBiz {
    public static final int CATEGORY_CHAT = 0;
    public static final int CATEGORY_NOTICE = 1;
    /** Command messages (a replacement carrier) are not shown and do not count as unread. */
    static final int HIDDEN_MSG_TYPE = 101;

    private static final BizDispatcher<ConversationBiz> BIZ = new BizDispatcher<ConversationBiz>() {
        @Override
        protected ConversationBiz create(String subBiz) {
            return new ConversationBiz(subBiz);
        }
    };

    private final String subBiz;

    private ConversationBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    public static ConversationBiz get(String subBiz) {
        return BIZ.get(subBiz == null ? "" : subBiz);
    }

    private ConversationDao dao() {
        return MessageDbHelper.get(subBiz).getConversationDao();
    }

    public QueryBuilder<Conversation> queryBuilder(int conversationType) {
        return dao().queryBuilder().where(KwaiConversationDao.Properties.Category.eq(conversationType));
    }

    /** Conversations pinned with at least this priority, highest first, then the latest first. */
    public List<Conversation> getGePriorityConversations(int priority, int limit, int conversationType) {
        QueryBuilder<Conversation> builder = queryBuilder(conversationType)
                .where(KwaiConversationDao.Properties.Priority.ge(priority))
                .orderDesc(KwaiConversationDao.Properties.Priority, KwaiConversationDao.Properties.UpdatedTime);
        if (limit > 0) {
            builder.limit(limit);
        }
        return builder.list();
    }

    public List<Conversation> getEqualPriorityConversations(int priority, int limit, int conversationType) {
        QueryBuilder<Conversation> builder = queryBuilder(conversationType)
                .where(KwaiConversationDao.Properties.Priority.eq(priority))
                .orderDesc(KwaiConversationDao.Properties.UpdatedTime);
        if (limit > 0) {
            builder.limit(limit);
        }
        return builder.list();
    }

    /** The conversation with this target, or null. */
    public Conversation getConversation(String target, int targetType) {
        List<Conversation> list = dao().queryBuilder()
                .where(KwaiConversationDao.Properties.Target.eq(target),
                        KwaiConversationDao.Properties.TargetType.eq(targetType))
                .limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** The conversations of a priority updated after minTime (or at it, unless minExclusive) up to maxTime. */
    public List<Conversation> queryConversations(int priority, long minTime, long maxTime, int conversationType,
            boolean minExclusive, boolean isDesc) {
        QueryBuilder<Conversation> builder = queryBuilder(conversationType)
                .where(KwaiConversationDao.Properties.Priority.eq(priority),
                        minExclusive ? KwaiConversationDao.Properties.UpdatedTime.gt(minTime)
                                : KwaiConversationDao.Properties.UpdatedTime.ge(minTime),
                        KwaiConversationDao.Properties.UpdatedTime.le(maxTime));
        if (isDesc) {
            builder.orderDesc(KwaiConversationDao.Properties.UpdatedTime);
        } else {
            builder.orderAsc(KwaiConversationDao.Properties.UpdatedTime);
        }
        return builder.list();
    }

    public int getUnreadCount(int conversationType) {
        try (Cursor cursor = dao().getDatabase().rawQuery("SELECT SUM(UNREAD_COUNT) FROM "
                + KwaiConversationDao.TABLENAME + " WHERE CATEGORY = ?",
                new String[] {String.valueOf(conversationType)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Moves each message's conversation (made on its first message) to the message's time; with
     * countUnread, the unread messages from others add to its unread count.
     */
    public synchronized void onMessagesAdded(List<KwaiMessage> messages, boolean countUnread) {
        for (KwaiMessage message : messages) {
            if (message == null || message.target == null) {
                continue;
            }
            Conversation conversation = getConversation(message.target, message.targetType);
            if (conversation == null) {
                conversation = new Conversation(message.target, message.targetType);
                conversation.category = message.category;
            }
            conversation.updatedTime = Math.max(conversation.updatedTime, message.sentTime);
            if (countUnread && message.readStatus == 0 && message.impactUnread >= 0
                    && message.msgType != HIDDEN_MSG_TYPE && !subBiz.equals(message.sender)) {
                conversation.unreadCount++;
            }
            dao().insertOrReplace(conversation);
        }
    }

    /** Sets a conversation's time to that of its latest stored message. */
    public void refresh(String target, int targetType) {
        Conversation conversation = getConversation(target, targetType);
        if (conversation == null) {
            return;
        }
        List<KwaiMessage> latest = MessageBiz.get(subBiz).queryBuilder(target, targetType)
                .orderDesc(KwaiMsgDao.Properties.SentTime).limit(1).list();
        conversation.updatedTime = latest.isEmpty() ? conversation.updatedTime : latest.get(0).sentTime;
        dao().insertOrReplace(conversation);
    }

    /** The conversation was read: its unread count goes to 0 and the badges are told. */
    public void markRead(String target, int targetType) {
        Conversation conversation = getConversation(target, targetType);
        if (conversation == null || conversation.unreadCount == 0) {
            return;
        }
        conversation.unreadCount = 0;
        dao().insertOrReplace(conversation);
        notifyCountChanged();
    }

    /** Tells the badges (NoticeEvent subscribers) that the counts may have changed. */
    public void notifyCountChanged() {
        EventBus.getDefault().post(new NoticeEvent());
    }
}
