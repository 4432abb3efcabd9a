package app.im.sdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kwai.imsdk.internal.db.KwaiMsgDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.im.sdk.message.KwaiMessage;

/** Maps KwaiMessage to the KWAI_MSG table, column by column in the order of KwaiMsgDao.Properties. */
public class MessageDao extends KwaiMsgDao<KwaiMessage> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public MessageDao(Database db) {
        super(new DaoConfig(db, (Class) KwaiMsgDao.class));
    }

    static void createTable(Database db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY,"
                + "\"SEQ\" INTEGER NOT NULL,\"CLIENT_SEQ\" INTEGER NOT NULL,\"SORT_SEQ\" INTEGER NOT NULL,"
                + "\"TARGET\" TEXT,\"TARGET_TYPE\" INTEGER NOT NULL,\"SENDER\" TEXT,"
                + "\"MSG_TYPE\" INTEGER NOT NULL,\"READ_STATUS\" INTEGER NOT NULL,"
                + "\"MESSAGE_STATE\" INTEGER NOT NULL,\"WRITE_BEHAVIOR\" INTEGER NOT NULL,"
                + "\"SENT_TIME\" INTEGER NOT NULL,\"EXTRA_STATUS\" INTEGER NOT NULL,"
                + "\"IMPACT_UNREAD\" INTEGER NOT NULL,\"TEXT\" TEXT,\"CONTENT_BYTES\" BLOB,\"EXTRA\" BLOB,"
                + "\"LOCAL_EXTRA\" BLOB,\"REMINDER_FLAG\" INTEGER NOT NULL,\"NEED_RECEIPT\" INTEGER NOT NULL)");
    }

    @Override
    protected KwaiMessage readEntity(Cursor cursor, int offset) {
        KwaiMessage entity = new KwaiMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, KwaiMessage entity, int offset) {
        entity.id = cursor.getLong(offset);
        entity.seq = cursor.getLong(offset + 1);
        entity.clientSeq = cursor.getLong(offset + 2);
        entity.sortSeq = cursor.getLong(offset + 3);
        entity.target = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.targetType = cursor.getInt(offset + 5);
        entity.sender = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.msgType = cursor.getInt(offset + 7);
        entity.readStatus = cursor.getInt(offset + 8);
        entity.messageState = cursor.getInt(offset + 9);
        entity.writeBehavior = cursor.getInt(offset + 10);
        entity.sentTime = cursor.getLong(offset + 11);
        entity.extraStatus = cursor.getInt(offset + 12);
        entity.impactUnread = cursor.getInt(offset + 13);
        entity.text = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.contentBytes = cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15);
        entity.extra = cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16);
        entity.localExtra = cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17);
        entity.reminderFlag = cursor.getInt(offset + 18);
        entity.needReceipt = cursor.getInt(offset + 19);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, KwaiMessage entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.id);
        stmt.bindLong(2, entity.seq);
        stmt.bindLong(3, entity.clientSeq);
        stmt.bindLong(4, entity.sortSeq);
        bindString(stmt, 5, entity.target);
        stmt.bindLong(6, entity.targetType);
        bindString(stmt, 7, entity.sender);
        stmt.bindLong(8, entity.msgType);
        stmt.bindLong(9, entity.readStatus);
        stmt.bindLong(10, entity.messageState);
        stmt.bindLong(11, entity.writeBehavior);
        stmt.bindLong(12, entity.sentTime);
        stmt.bindLong(13, entity.extraStatus);
        stmt.bindLong(14, entity.impactUnread);
        bindString(stmt, 15, entity.text);
        bindBlob(stmt, 16, entity.contentBytes);
        bindBlob(stmt, 17, entity.extra);
        bindBlob(stmt, 18, entity.localExtra);
        stmt.bindLong(19, entity.reminderFlag);
        stmt.bindLong(20, entity.needReceipt);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, KwaiMessage entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    private static void bindBlob(DatabaseStatement stmt, int index, byte[] value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindBlob(index, value);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(KwaiMessage entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(KwaiMessage entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    protected boolean hasKey(KwaiMessage entity) {
        return entity.id != 0;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
