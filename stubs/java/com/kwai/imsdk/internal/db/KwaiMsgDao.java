/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.imsdk.internal.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO DAO of the message table: its columns, as the app's queries name them. The entity
 * is the app's own, so the app's store extends this with the row mapping. Build its DaoConfig
 * over this class: {@code new DaoConfig(db, (Class) KwaiMsgDao.class)}.
 */
public abstract class KwaiMsgDao<T> extends AbstractDao<T, Long> {
    public static final String TABLENAME = "KWAI_MSG";

    protected KwaiMsgDao(DaoConfig config) {
        super(config);
    }

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Seq = new Property(1, long.class, "seq", false, "SEQ");
        public static final Property ClientSeq = new Property(2, long.class, "clientSeq", false, "CLIENT_SEQ");
        public static final Property SortSeq = new Property(3, long.class, "sortSeq", false, "SORT_SEQ");
        public static final Property Target = new Property(4, String.class, "target", false, "TARGET");
        public static final Property TargetType = new Property(5, int.class, "targetType", false, "TARGET_TYPE");
        public static final Property Sender = new Property(6, String.class, "sender", false, "SENDER");
        public static final Property MsgType = new Property(7, int.class, "msgType", false, "MSG_TYPE");
        public static final Property ReadStatus = new Property(8, int.class, "readStatus", false, "READ_STATUS");
        public static final Property MessageState = new Property(9, int.class, "messageState", false, "MESSAGE_STATE");
        public static final Property WriteBehavior = new Property(10, int.class, "writeBehavior", false, "WRITE_BEHAVIOR");
        public static final Property SentTime = new Property(11, long.class, "sentTime", false, "SENT_TIME");
        public static final Property ExtraStatus = new Property(12, int.class, "extraStatus", false, "EXTRA_STATUS");
        public static final Property ImpactUnread = new Property(13, int.class, "impactUnread", false, "IMPACT_UNREAD");
        public static final Property Text = new Property(14, String.class, "text", false, "TEXT");
        public static final Property ContentBytes = new Property(15, byte[].class, "contentBytes", false, "CONTENT_BYTES");
        public static final Property Extra = new Property(16, byte[].class, "extra", false, "EXTRA");
        public static final Property LocalExtra = new Property(17, byte[].class, "localExtra", false, "LOCAL_EXTRA");
        public static final Property ReminderFlag = new Property(18, int.class, "reminderFlag", false, "REMINDER_FLAG");
        public static final Property NeedReceipt = new Property(19, int.class, "needReceipt", false, "NEED_RECEIPT");
    }
}
