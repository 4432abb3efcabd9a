/*
 * Reads and writes the per-conversation sequence numbers (local max, server max and read seq) in
 * the MESSAGE_SEQ_INFO table of one sub-business's message database. Callers reach a manager
 * through get, which asks a BizDispatcher for it, and the dispatcher's create builds it for that
 * key. Each manager looks up MessageDbHelper for its own key on every call. getSeqInfo and
 * saveSeqInfo exchange the same three longs, matched on target and target type.
 */
package app.im.sdk.internal.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.sdk.signal.BizDispatcher;

import app.im.sdk.internal.data.MessageSeqInfo;
import app.im.sdk.internal.db.MessageDbHelper;

/** Keeps the MessageSeqInfo of each conversation of one user in the user's IM database. */
public final class MessageSeqManager {
    private static final String TABLE = "MESSAGE_SEQ_INFO";
    /**
     * Hands out the manager for a sub-business key; create is the dispatcher's hook for building
     * one for a given key.
     */
    private static final BizDispatcher<MessageSeqManager> MANAGERS = new BizDispatcher<MessageSeqManager>() {
        @Override
        protected MessageSeqManager create(String subBiz) {
            return new MessageSeqManager(subBiz);
        }
    };

    private final String subBiz;

    private MessageSeqManager(String subBiz) {
        this.subBiz = subBiz;
    }

    public static MessageSeqManager get(String subBiz) {
        // A null key is mapped to "", so null and "" reach the same manager.
        return MANAGERS.get(subBiz == null ? "" : subBiz);
    }

    public static MessageSeqManager getInstance(String subBiz) {
        return get(subBiz);
    }

    /** The stored info of a conversation, or null when none was saved. */
    public MessageSeqInfo getSeqInfo(String target, int targetType) {
        // Without a target there is nothing to match, so no query runs.
        if (target == null) {
            return null;
        }
        SQLiteDatabase db = MessageDbHelper.get(subBiz).getWritableDatabase();
        // try-with-resources closes the cursor on every return path. The projection order fixes
        // the column indexes 0, 1 and 2 read below.
        try (Cursor cursor = db.query(TABLE, new String[] {"LOCAL_MAX_SEQ", "SERVER_MAX_SEQ", "READ_SEQ"},
                "TARGET = ? AND TARGET_TYPE = ?", new String[] {target, String.valueOf(targetType)},
                null, null, null)) {
            // Only the first matching row is read; an empty result means nothing was saved for
            // this conversation.
            if (!cursor.moveToFirst()) {
                return null;
            }
            MessageSeqInfo info = new MessageSeqInfo(target, targetType);
            info.localMaxSeq = cursor.getLong(0);
            info.serverMaxSeq = cursor.getLong(1);
            info.readSeq = cursor.getLong(2);
            return info;
        }
    }

    /**
     * info must not be null. Its five fields make up one full row.
     */
    public void saveSeqInfo(MessageSeqInfo info) {
        ContentValues values = new ContentValues();
        values.put("TARGET", info.target);
        values.put("TARGET_TYPE", info.targetType);
        values.put("LOCAL_MAX_SEQ", info.localMaxSeq);
        values.put("SERVER_MAX_SEQ", info.serverMaxSeq);
        values.put("READ_SEQ", info.readSeq);
        // With CONFLICT_REPLACE, a row that clashes on a unique constraint is deleted and this one
        // is inserted, so saving again overwrites the stored values instead of failing.
        MessageDbHelper.get(subBiz).getWritableDatabase()
                .insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
