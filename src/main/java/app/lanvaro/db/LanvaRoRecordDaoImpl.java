/*
 * Data access for the music_effect_record table on the RoomDatabase given to the constructor. The
 * constructor builds insert and update adapters that bind a LanvaRoRecord's six columns to
 * prepared SQL. The two read methods follow the same pattern. Each acquires a pooled
 * RoomSQLiteQuery and runs it through DBUtil. It then maps cursor rows to LanvaRoRecord objects
 * and closes the cursor and releases the query in finally. deleteByIds builds an IN statement
 * sized to its argument and runs it inside a transaction. Every method first asserts that it is
 * not called inside a suspending transaction.
 */
package app.lanvaro.db;

import android.database.Cursor;

import app.lanvaro.model.LanvaRoRecord;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LanvaRoRecordDaoImpl implements LanvaRoRecordDao {

    /**
     * Database that every query and statement in this class runs against.
     */
    public final RoomDatabase database;

    /**
     * Uses INSERT OR REPLACE, so inserting a record whose id already exists replaces the stored
     * row instead of failing.
     */
    public final EntityInsertionAdapter<LanvaRoRecord> insertionAdapter;

    /**
     * Update adapter that writes all columns of a record matched by its id.
     */
    public final EntityDeletionOrUpdateAdapter<LanvaRoRecord> updateAdapter;

    public LanvaRoRecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LanvaRoRecord>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, LanvaRoRecord value) {
                LanvaRoRecord lanvaRoRecord = value;
                statement.bindLong(1, lanvaRoRecord.id);
                String str = lanvaRoRecord.name;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = lanvaRoRecord.coverUrl;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                String str3 = lanvaRoRecord.resourceUrl;
                if (str3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str3);
                }
                String str4 = lanvaRoRecord.resourceMd5;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str4);
                }
                statement.bindLong(6, lanvaRoRecord.lastUseTimestamp);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `music_effect_record` (`id`,`name`,`cover_url`,`resource_url`,`resource_md5`,`last_use_timestamp`) VALUES (?,?,?,?,?,?)";
            }
        };
        new EntityDeletionOrUpdateAdapter<LanvaRoRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LanvaRoRecord value) {
                statement.bindLong(1, value.id);
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `music_effect_record` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LanvaRoRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, LanvaRoRecord value) {
                LanvaRoRecord lanvaRoRecord = value;
                statement.bindLong(1, lanvaRoRecord.id);
                String str = lanvaRoRecord.name;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = lanvaRoRecord.coverUrl;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                String str3 = lanvaRoRecord.resourceUrl;
                if (str3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str3);
                }
                String str4 = lanvaRoRecord.resourceMd5;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str4);
                }
                statement.bindLong(6, lanvaRoRecord.lastUseTimestamp);
                statement.bindLong(7, lanvaRoRecord.id);
            }

            @Override
            public String createQuery() {
                // With UPDATE OR REPLACE, a row that conflicts with the new values on a uniqueness
                // constraint is removed instead of the update failing.
                return "UPDATE OR REPLACE `music_effect_record` SET `id` = ?,`name` = ?,`cover_url` = ?,`resource_url` = ?,`resource_md5` = ?,`last_use_timestamp` = ? WHERE `id` = ?";
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from music_effect_record";
            }
        };
    }

    @Override
    public LanvaRoRecord getById(long id) {
        LanvaRoRecord lanvaRoRecord;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from music_effect_record where id = ?", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is absent from the result, so a schema
            // mismatch fails before any row is read.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int coverUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
            int resourceUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "resource_url");
            int resourceMd5Column = CursorUtil.getColumnIndexOrThrow(cursor, "resource_md5");
            int lastUseTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_use_timestamp");
            // Only the first row is mapped. When no row matches the id, the method returns null
            // instead of throwing.
            if (cursor.moveToFirst()) {
                lanvaRoRecord = new LanvaRoRecord(cursor.getLong(idColumn), cursor.getString(nameColumn), cursor.getString(coverUrlColumn), cursor.getString(resourceUrlColumn), cursor.getString(resourceMd5Column), cursor.getLong(lastUseTimestampColumn));
            } else {
                lanvaRoRecord = null;
            }
            return lanvaRoRecord;
        } finally {
            // Running this in finally closes the cursor and hands the pooled query back even when
            // mapping throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<LanvaRoRecord> getAllOrderByLastUse() {
        // Only id and last_use_timestamp are selected, in ascending order, so the least recently
        // used record comes first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id, last_use_timestamp from music_effect_record order by last_use_timestamp", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int lastUseTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_use_timestamp");
            // The list's initial capacity is taken from the cursor's row count.
            List<LanvaRoRecord> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The four string fields stay null in these records. Passing one to the insertion
                // adapter would overwrite the stored row with null strings.
                arrayList.add(new LanvaRoRecord(cursor.getLong(idColumn), null, null, null, null, cursor.getLong(lastUseTimestampColumn)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from music_effect_record where id in(");
        // Writes one "?" per id, separated by commas. For example, three ids give "delete from
        // music_effect_record where id in(?,?,?)".
        StringUtil.appendPlaceholders(sb, ids.size());
        String sql = sb.append(")").toString();
        androidx.sqlite.db.SupportSQLiteProgram compileStatement = this.database.compileStatement(sql);
        // SQLite parameter indexes start at 1, so binding begins at position 1.
        int i = 1;
        for (Long l : ids) {
            // A null element is bound as NULL, and NULL matches no row under IN.
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l);
            }
            i++;
        }
        // The transaction starts after all parameters are bound. endTransaction in finally commits
        // only when setTransactionSuccessful has run, so a delete that throws is rolled back.
        this.database.beginTransaction();
        SupportSQLiteStatement statement = (SupportSQLiteStatement) compileStatement;
        try {
            statement.executeUpdateDelete();
            // Reached only if statement.executeUpdateDelete() returned normally.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
