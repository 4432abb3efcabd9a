/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.imsdk.internal.db;

import org.greenrobot.greendao.Property;

/** The message table's columns, as the app's queries name them. */
public final class KwaiMsgDao {
    public static final String TABLENAME = "KWAI_MSG";

    private KwaiMsgDao() {}

    public static class Properties {
        public static final Property ClientSeq = new Property(0, long.class, "clientSeq", false, "CLIENT_SEQ");
    }
}
