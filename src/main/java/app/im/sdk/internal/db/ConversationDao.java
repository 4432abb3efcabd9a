package app.im.sdk.internal.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.kwai.imsdk.internal.db.KwaiConversationDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.im.sdk.Conversation;

/** Maps Conversation to the KWAI_CONVERSATION table, in the order of KwaiConversationDao.Properties. */
public class ConversationDao extends KwaiConversationDao<Conversation> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ConversationDao(Database db) {
        super(new DaoConfig(db, (Class) KwaiConversationDao.class));
    }

    static void createTable(Database db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLENAME + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"TARGET\" TEXT,\"TARGET_TYPE\" INTEGER NOT NULL,\"CATEGORY\" INTEGER NOT NULL,"
                + "\"UNREAD_COUNT\" INTEGER NOT NULL,\"PRIORITY\" INTEGER NOT NULL,"
                + "\"UPDATED_TIME\" INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS IDX_KWAI_CONVERSATION_TARGET ON \"" + TABLENAME
                + "\" (\"TARGET\",\"TARGET_TYPE\")");
    }

    @Override
    protected Conversation readEntity(Cursor cursor, int offset) {
        Conversation entity = new Conversation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, Conversation entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.target = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.targetType = cursor.getInt(offset + 2);
        entity.category = cursor.getInt(offset + 3);
        entity.unreadCount = cursor.getInt(offset + 4);
        entity.priority = cursor.getInt(offset + 5);
        entity.updatedTime = cursor.getLong(offset + 6);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Conversation entity) {
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.target != null) {
            stmt.bindString(2, entity.target);
        }
        stmt.bindLong(3, entity.targetType);
        stmt.bindLong(4, entity.category);
        stmt.bindLong(5, entity.unreadCount);
        stmt.bindLong(6, entity.priority);
        stmt.bindLong(7, entity.updatedTime);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Conversation entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(Conversation entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(Conversation entity) {
        return entity == null ? null : entity.id;
    }

    @Override
    protected boolean hasKey(Conversation entity) {
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
