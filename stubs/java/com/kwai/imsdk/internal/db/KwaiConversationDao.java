/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.imsdk.internal.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The greenDAO DAO of the conversation table: its columns, as the app's queries name them. The
 * entity is the app's own, so the app's store extends this with the row mapping. Build its
 * DaoConfig over this class: {@code new DaoConfig(db, (Class) KwaiConversationDao.class)}.
 */
public abstract class KwaiConversationDao<T> extends AbstractDao<T, Long> {
    public static final String TABLENAME = "KWAI_CONVERSATION";

    protected KwaiConversationDao(DaoConfig config) {
        super(config);
    }

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Target = new Property(1, String.class, "target", false, "TARGET");
        public static final Property TargetType = new Property(2, int.class, "targetType", false, "TARGET_TYPE");
        public static final Property Category = new Property(3, int.class, "category", false, "CATEGORY");
        public static final Property UnreadCount = new Property(4, int.class, "unreadCount", false, "UNREAD_COUNT");
        public static final Property Priority = new Property(5, int.class, "priority", false, "PRIORITY");
        public static final Property UpdatedTime = new Property(6, long.class, "updatedTime", false, "UPDATED_TIME");
    }
}
