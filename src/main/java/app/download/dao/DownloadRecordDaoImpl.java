/*
 * Data access for the download_record table, which pairs a url with a filePath. An insertion
 * adapter prepares an INSERT OR REPLACE for DownloadRecord objects, findByUrl and getAll rebuild
 * records from a cursor, and invalidate deletes a set of urls. Each of the three methods first
 * asserts it is not inside a suspending transaction, and the queries release their cursor and
 * statement in a finally block.
 */
package app.download.dao;

import android.database.Cursor;

import app.download.db.entity.DownloadRecord;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class DownloadRecordDaoImpl implements RecordDao {
    public final RoomDatabase __db;

    /**
     * Binds a DownloadRecord's url and filePath to the two placeholders; OR REPLACE means a row
     * clashing on a unique key is replaced rather than rejected.
     */
    public final EntityInsertionAdapter<DownloadRecord> __insertionAdapterOfDownloadRecord;

    public DownloadRecordDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDownloadRecord = new EntityInsertionAdapter<DownloadRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `download_record` (`url`,`filePath`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadRecord value) {
                // Null fields go through bindNull, keeping positions 1 and 2 aligned with url and
                // filePath.
                if (value.url == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.url);
                }
                if (value.filePath == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.filePath);
                }
            }
        };
    }

    /**
     * Returns a record built from the first row whose url equals the argument, or null when none
     * match; a null argument binds NULL, and url = NULL is never true in SQL, so it finds nothing.
     */
    public DownloadRecord findByUrl(String url) {
        final String _sql = "select * from download_record where url = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (url == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, url);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, so a missing column throws before any row
            // is read.
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final DownloadRecord _result;
            // Only the first row is read; any further rows with the same url are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _result = new DownloadRecord(_tmpUrl,_tmpFilePath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement back to RoomSQLiteQuery's pool happen
            // even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row in cursor order, as there is no ORDER BY; an empty table gives an empty
     * list, not null.
     */
    public List<DownloadRecord> getAll() {
        final String _sql = "select * from download_record";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            // Presized to the row count so the list does not grow while rows are added.
            final List<DownloadRecord> _result = new ArrayList<DownloadRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadRecord _item;
                final String _tmpUrl;
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                final String _tmpFilePath;
                _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                _item = new DownloadRecord(_tmpUrl,_tmpFilePath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the rows of the given urls, in one transaction; an empty list deletes nothing.
     */
    @Override
    public void invalidate(List<String> urls) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder("delete from download_record where url in (");
        // One placeholder per url: three urls build "delete from download_record where url in
        // (?,?,?)" and bind them to positions 1 to 3.
        StringUtil.appendPlaceholders(_stringBuilder, urls.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : urls) {
            // A null entry binds NULL, which matches no row under IN.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // endTransaction commits only if setTransactionSuccessful was reached; if the delete
        // throws, the change is rolled back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
