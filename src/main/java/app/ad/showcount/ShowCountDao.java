/*
 * Gives Room data access to the show_count table, whose columns are ad_unit_id, count and date.
 * insertCount and updateCount wrap InsertShowCountCallable and UpdateShowCountCallable, which read
 * database and the two adapters from this instance, and run them as suspending work through
 * CoroutinesRoom.execute. queryCount binds its argument first and then runs a read-only query that
 * yields the first matching row or null. The adapters bind AdShowCount fields to SQL placeholders
 * by position, so their bind order must match the column lists in their SQL.
 */
package app.ad.showcount;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class ShowCountDao extends AdShowCountDao {
    public final RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<AdShowCount> insertionAdapter;
    public final androidx.room.EntityDeletionOrUpdateAdapter<AdShowCount> updateAdapter;

    public ShowCountDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<AdShowCount>(database) {
            @Override
            public String createQuery() {
                // Under OR IGNORE, a row that breaks a constraint is skipped instead of raising an
                // error; insertAndReturnId then yields -1 instead of a row id.
                return "INSERT OR IGNORE INTO `show_count` (`ad_unit_id`,`count`,`date`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AdShowCount adShowCount) {
                // Placeholders follow the column list: 1 is ad_unit_id, 2 is count and 3 is date.
                // A null id binds SQL NULL.
                if (adShowCount.adUnitId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, adShowCount.adUnitId);
                }
                statement.bindLong(2, adShowCount.count);
                statement.bindLong(3, adShowCount.date);
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter<AdShowCount>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR IGNORE `show_count` SET `ad_unit_id` = ?,`count` = ?,`date` = ? WHERE `ad_unit_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AdShowCount adShowCount) {
                if (adShowCount.adUnitId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, adShowCount.adUnitId);
                }
                statement.bindLong(2, adShowCount.count);
                statement.bindLong(3, adShowCount.date);
                // Placeholder 4 is the WHERE key and gets the same adUnitId as placeholder 1, so
                // the update rewrites only the count and date of the row with that id. With a null
                // id, the condition "= NULL" is never true in SQL, so no row changes.
                if (adShowCount.adUnitId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, adShowCount.adUnitId);
                }
            }
        };
    }

    @Override
    public Object insertCount(AdShowCount count, kotlin.coroutines.Continuation<? super Long> continuation) {
        // The true flag tells Room this is transactional write work. The callable also opens and
        // closes its own transaction around the insert.
        return androidx.room.CoroutinesRoom.execute(database, true, new InsertShowCountCallable(this, count), continuation);
    }

    @Override
    public Object updateCount(AdShowCount count, kotlin.coroutines.Continuation<? super Integer> continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new UpdateShowCountCallable(this, count), continuation);
    }

    @Override
    public Object queryCount(String adUnitId, kotlin.coroutines.Continuation<? super AdShowCount> continuation) {
        // The query comes from Room's shared pool with one argument slot. It must be released once
        // used, which the finally block below does after the cursor closes.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from show_count where ad_unit_id = ?", 1);
        if (adUnitId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, adUnitId);
        }
        return androidx.room.CoroutinesRoom.execute(database, false, new Callable<AdShowCount>() {
            @Override
            public AdShowCount call() throws Exception {
                Cursor _cursor = DBUtil.query(database, statement, false, null);
                try {
                    int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_unit_id");
                    int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    AdShowCount _result = null;
                    // Only the first row is read. With no match, _result stays null and the
                    // coroutine resumes with null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAdUnitId;
                        _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
                        final int _tmpCount;
                        _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        _result = new AdShowCount(_tmpAdUnitId, _tmpCount, _tmpDate);
                    }
                    return _result;
                } finally {
                    // The cursor is closed first and the query then goes back to the pool, even
                    // when column lookup throws.
                    _cursor.close();
                    statement.release();
                }
            }
        }, continuation);
    }
}
