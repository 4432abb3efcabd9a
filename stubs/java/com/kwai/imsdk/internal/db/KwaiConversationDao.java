/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.imsdk.internal.db;

import org.greenrobot.greendao.Property;

/** The conversation table's columns, as the app's queries name them. */
public final class KwaiConversationDao {
    public static final String TABLENAME = "KWAI_CONVERSATION";

    private KwaiConversationDao() {}

    public static class Properties {
        public static final Property Priority = new Property(0, int.class, "priority", false, "PRIORITY");
        public static final Property UpdatedTime = new Property(1, long.class, "updatedTime", false, "UPDATED_TIME");
    }
}
