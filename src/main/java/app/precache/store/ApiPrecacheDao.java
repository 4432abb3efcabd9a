/*
 * Maps rows of the api_precache_response_data SQLite table to CacheEntry objects and back through
 * Room. Each read binds its arguments into a pooled RoomSQLiteQuery, runs it on the shared
 * RoomDatabase, copies the columns of each row into a new CacheEntry, then closes the cursor and
 * returns the query to its pool whether the read succeeds or throws. Writes go through two
 * adapters built once in the constructor: one writes a whole entry as fourteen bound columns with
 * insert-or-replace, and one deletes by request_key, which delete runs inside a single
 * transaction. Lookups exist by request key, by hyid, by a store-time cutoff, by version below a
 * bound within one hyid, and by newest store time. Every query and delete method is a blocking
 * call and first asserts it is not running inside a suspending transaction.
 */
package app.precache.store;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no mutable state of its own beyond the database and the two adapters, so one instance can
 * serve every call; all persistence goes through the RoomDatabase passed in.
 */
public final class ApiPrecacheDao implements PreCacheStore {
    /**
     * Shared database handle used for every query, for the transaction in delete, and by both
     * adapters to compile their statements.
     */
    public final RoomDatabase __db;
    /**
     * Writes one CacheEntry per call as a full row, binding the fourteen columns in the order
     * listed in its INSERT statement.
     */
    public final EntityInsertionAdapter<CacheEntry> __insertionAdapterOfCacheEntry;
    /**
     * Deletes rows matched only by request_key; every other field of the entity passed in is
     * ignored.
     */
    public final EntityDeletionOrUpdateAdapter<CacheEntry> __deletionAdapterOfCacheEntry;

    /**
     * Builds both adapters eagerly against the same database; their SQL is only compiled when they
     * are first used.
     */
    public ApiPrecacheDao(RoomDatabase __db) {
        this.__db = __db;
        // The bind order below must match the column list in createQuery position by position,
        // since placeholders are numbered 1 to 14.
        this.__insertionAdapterOfCacheEntry = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts on a unique constraint is removed
                // and the new row written in its place, so writing the same entry twice does not
                // fail.
                return "INSERT OR REPLACE INTO `api_precache_response_data` (`request_key`,`url`,`http_method`,`encoding`,`mime_type`,`http_code`,`http_msg`,`http_header_string`,`http_response_body_string`,`response_store_ts`,`expire_time`,`precache_version`,`precache_hyid`,`event_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object entity) {
                // Each nullable string field is bound as SQL NULL when null, because bindString
                // does not accept a null value.
                CacheEntry value = (CacheEntry) entity;
                if (value.requestKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.requestKey);
                }
                if (value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }
                if (value.httpMethod == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.httpMethod);
                }
                if (value.encoding == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.encoding);
                }
                if (value.mimeType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.mimeType);
                }
                // httpCode, responseStoreTs, expireTime and precacheVersion are bound with
                // bindLong and without a null check; httpCode is read back with getInt in the
                // queries below.
                stmt.bindLong(6, value.httpCode);
                if (value.httpMsg == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.httpMsg);
                }
                if (value.httpHeaderString == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.httpHeaderString);
                }
                if (value.httpResponseBodyString == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.httpResponseBodyString);
                }
                stmt.bindLong(10, value.responseStoreTs);
                stmt.bindLong(11, value.expireTime);
                stmt.bindLong(12, value.precacheVersion);
                if (value.precacheHyid == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.precacheHyid);
                }
                if (value.eventKey == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.eventKey);
                }
            }
        };

        // handleMultiple runs this one DELETE statement once for each entity, rebinding
        // request_key each time.
        this.__deletionAdapterOfCacheEntry = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `api_precache_response_data` WHERE `request_key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object entity) {
                CacheEntry value = (CacheEntry) entity;
                // A null requestKey binds NULL, and since request_key = NULL is never true in SQL,
                // that entity deletes nothing.
                if (value.requestKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.requestKey);
                }
            }
        };
    }

    /**
     * Returns the row whose request_key equals key, or null when there is none; a null key binds
     * NULL and so always yields null.
     */
    public CacheEntry queryByKey(String key) {
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM api_precache_response_data WHERE request_key = ?", 1);
        if (key == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, key);
        }
        // Room check that this blocking read is not issued from inside a suspending transaction;
        // it runs after binding but before the query executes.
        this.__db.assertNotSuspendingTransaction();
        CacheEntry _result = null;
        // false means the cursor is used directly rather than copied, and null means the query has
        // no cancellation signal.
        Cursor _cursor = DBUtil.query(this.__db, _sql, false, null);
        try {
            // Column positions are resolved by name once, before any row is read;
            // getColumnIndexOrThrow throws if the table lacks a column, which the catch below
            // turns into cleanup and rethrow.
            int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
            int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
            int _cursorIndexOfHttpMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
            int _cursorIndexOfHttpHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
            int _cursorIndexOfHttpResponseBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
            int _cursorIndexOfResponseStoreTs = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            int _cursorIndexOfPrecacheVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
            int _cursorIndexOfPrecacheHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
            int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
            // Only the first row is read; if more rows share the key, the rest are ignored, and
            // with no rows the result stays null.
            if (_cursor.moveToFirst()) {
                _result = new CacheEntry();
                _result.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
                _result.url = _cursor.getString(_cursorIndexOfUrl);
                _result.httpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
                _result.encoding = _cursor.getString(_cursorIndexOfEncoding);
                _result.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                _result.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
                _result.httpMsg = _cursor.getString(_cursorIndexOfHttpMsg);
                _result.httpHeaderString = _cursor.getString(_cursorIndexOfHttpHeaderString);
                _result.httpResponseBodyString = _cursor.getString(_cursorIndexOfHttpResponseBodyString);
                _result.responseStoreTs = _cursor.getLong(_cursorIndexOfResponseStoreTs);
                _result.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _result.precacheVersion = _cursor.getLong(_cursorIndexOfPrecacheVersion);
                _result.precacheHyid = _cursor.getString(_cursorIndexOfPrecacheHyid);
                _result.eventKey = _cursor.getString(_cursorIndexOfEventKey);
            }
            // Closing the cursor before release matters, because release hands the query object
            // back to a shared pool where it may be rebound by another call.
            _cursor.close();
            _sql.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _sql.release();
            throw th;
        }
    }

    /**
     * Deletes each entry by its request key inside one transaction, so either all of the deletes
     * take effect or none do.
     */
    public void delete(List<CacheEntry> caches) {
        this.__db.assertNotSuspendingTransaction();
        // assertNotSuspendingTransaction must come before beginTransaction, so a misuse fails
        // before any transaction is opened.
        this.__db.beginTransaction();
        try {
            // An empty list runs no statements and the transaction still commits with nothing
            // changed.
            this.__deletionAdapterOfCacheEntry.handleMultiple(caches);
            // Only reached if every delete succeeded; if one throws, this is skipped and
            // endTransaction rolls the whole batch back.
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike, closing the transaction that beginTransaction
            // opened.
            this.__db.endTransaction();
        }
    }

    /**
     * Returns every row with the given precache_hyid in an unspecified order; a null hyid binds
     * NULL and so returns an empty list.
     */
    public List<CacheEntry> queryByHyId(String preCacheHyId) {
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM api_precache_response_data WHERE precache_hyid = ?", 1);
        if (preCacheHyId == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, preCacheHyId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
            int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
            int _cursorIndexOfHttpMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
            int _cursorIndexOfHttpHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
            int _cursorIndexOfHttpResponseBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
            int _cursorIndexOfResponseStoreTs = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            int _cursorIndexOfPrecacheVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
            int _cursorIndexOfPrecacheHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
            int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
            // The list is presized to the row count, so adding the rows does not grow it.
            List<CacheEntry> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext starts before the first row, so an empty result skips the loop and
            // returns an empty list.
            while (_cursor.moveToNext()) {
                CacheEntry _item = new CacheEntry();
                _item.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.httpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
                _item.encoding = _cursor.getString(_cursorIndexOfEncoding);
                _item.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
                _item.httpMsg = _cursor.getString(_cursorIndexOfHttpMsg);
                _item.httpHeaderString = _cursor.getString(_cursorIndexOfHttpHeaderString);
                _item.httpResponseBodyString = _cursor.getString(_cursorIndexOfHttpResponseBodyString);
                _item.responseStoreTs = _cursor.getLong(_cursorIndexOfResponseStoreTs);
                _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item.precacheVersion = _cursor.getLong(_cursorIndexOfPrecacheVersion);
                _item.precacheHyid = _cursor.getString(_cursorIndexOfPrecacheHyid);
                _item.eventKey = _cursor.getString(_cursorIndexOfEventKey);
                _result.add(_item);
            }
            // Cleanup follows the same order as in queryByKey: close the cursor, then return the
            // query to the pool.
            _cursor.close();
            _sql.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _sql.release();
            throw th;
        }
    }

    /**
     * Returns only expire_time for the row with this request key, or 0 when no row matches;
     * callers cannot tell a missing row from a stored 0.
     */
    public long queryExpireTime(String Key) {
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT expire_time FROM api_precache_response_data WHERE request_key = ?", 1);
        if (Key == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, Key);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _sql, false, null);
        try {
            // Default returned when the key has no row, including when key is null.
            long _result = 0;
            if (_cursor.moveToFirst()) {
                // Column 0 is expire_time, the only column this SELECT returns, so no lookup by
                // name is needed.
                _result = _cursor.getLong(0);
            }
            _cursor.close();
            _sql.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _sql.release();
            throw th;
        }
    }

    /**
     * Filters on response_store_ts, not expire_time, despite the parameter name; the comparison is
     * strict.
     */
    public List<CacheEntry> findStoredBefore(long expireBefore) {
        // With a cutoff of 1000, a row stored at 999 is returned and a row stored at exactly 1000
        // is not.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM api_precache_response_data WHERE response_store_ts < ?", 1);
        // The cutoff is always bound as a long, so this query has no null case.
        _sql.bindLong(1, expireBefore);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
            int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
            int _cursorIndexOfHttpMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
            int _cursorIndexOfHttpHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
            int _cursorIndexOfHttpResponseBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
            int _cursorIndexOfResponseStoreTs = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            int _cursorIndexOfPrecacheVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
            int _cursorIndexOfPrecacheHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
            int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
            // Rows come back in no defined order; each row becomes a fully populated CacheEntry,
            // as in queryByHyId.
            List<CacheEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CacheEntry _item = new CacheEntry();
                _item.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.httpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
                _item.encoding = _cursor.getString(_cursorIndexOfEncoding);
                _item.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
                _item.httpMsg = _cursor.getString(_cursorIndexOfHttpMsg);
                _item.httpHeaderString = _cursor.getString(_cursorIndexOfHttpHeaderString);
                _item.httpResponseBodyString = _cursor.getString(_cursorIndexOfHttpResponseBodyString);
                _item.responseStoreTs = _cursor.getLong(_cursorIndexOfResponseStoreTs);
                _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item.precacheVersion = _cursor.getLong(_cursorIndexOfPrecacheVersion);
                _item.precacheHyid = _cursor.getString(_cursorIndexOfPrecacheHyid);
                _item.eventKey = _cursor.getString(_cursorIndexOfEventKey);
                _result.add(_item);
            }
            _cursor.close();
            _sql.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _sql.release();
            throw th;
        }
    }

    /**
     * Returns rows of one hyid whose precache_version is below the given bound, both conditions
     * required.
     */
    public List<CacheEntry> queryOldVersionItems(long precacheVersionBefore, String hyid) {
        // For a bound of 5 and hyid "a", a row at version 3 with hyid "a" is returned, while a row
        // at version 5, or at version 3 with another hyid, is not.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM api_precache_response_data WHERE precache_version < ? and precache_hyid = ?", 2);
        _sql.bindLong(1, precacheVersionBefore);
        // A null hyid binds NULL, and precache_hyid = NULL never matches, so the result is then
        // empty whatever the version bound.
        if (hyid == null) {
            _sql.bindNull(2);
        } else {
            _sql.bindString(2, hyid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
            int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
            int _cursorIndexOfHttpMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
            int _cursorIndexOfHttpHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
            int _cursorIndexOfHttpResponseBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
            int _cursorIndexOfResponseStoreTs = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            int _cursorIndexOfPrecacheVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
            int _cursorIndexOfPrecacheHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
            int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
            // Each matching row is read into its own CacheEntry in cursor order, which this query
            // does not sort.
            List<CacheEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CacheEntry _item = new CacheEntry();
                _item.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.httpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
                _item.encoding = _cursor.getString(_cursorIndexOfEncoding);
                _item.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
                _item.httpMsg = _cursor.getString(_cursorIndexOfHttpMsg);
                _item.httpHeaderString = _cursor.getString(_cursorIndexOfHttpHeaderString);
                _item.httpResponseBodyString = _cursor.getString(_cursorIndexOfHttpResponseBodyString);
                _item.responseStoreTs = _cursor.getLong(_cursorIndexOfResponseStoreTs);
                _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item.precacheVersion = _cursor.getLong(_cursorIndexOfPrecacheVersion);
                _item.precacheHyid = _cursor.getString(_cursorIndexOfPrecacheHyid);
                _item.eventKey = _cursor.getString(_cursorIndexOfEventKey);
                _result.add(_item);
            }
            _cursor.close();
            _sql.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _sql.release();
            throw th;
        }
    }

    /**
     * Returns up to limit rows, newest response_store_ts first; rows with equal timestamps come
     * back in no defined order among themselves.
     */
    public List<CacheEntry> queryRecentItems(int limit) {
        // In SQLite a LIMIT of 0 returns no rows and a negative LIMIT sets no upper bound, so a
        // negative argument returns the whole table sorted.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM api_precache_response_data ORDER BY response_store_ts DESC limit ?", 1);
        // The int limit is widened to long for binding; every int value fits.
        _sql.bindLong(1, limit);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _sql, false, null);
        try {
            int _cursorIndexOfRequestKey = CursorUtil.getColumnIndexOrThrow(_cursor, "request_key");
            int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            int _cursorIndexOfHttpMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "http_method");
            int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            int _cursorIndexOfHttpCode = CursorUtil.getColumnIndexOrThrow(_cursor, "http_code");
            int _cursorIndexOfHttpMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "http_msg");
            int _cursorIndexOfHttpHeaderString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_header_string");
            int _cursorIndexOfHttpResponseBodyString = CursorUtil.getColumnIndexOrThrow(_cursor, "http_response_body_string");
            int _cursorIndexOfResponseStoreTs = CursorUtil.getColumnIndexOrThrow(_cursor, "response_store_ts");
            int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            int _cursorIndexOfPrecacheVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_version");
            int _cursorIndexOfPrecacheHyid = CursorUtil.getColumnIndexOrThrow(_cursor, "precache_hyid");
            int _cursorIndexOfEventKey = CursorUtil.getColumnIndexOrThrow(_cursor, "event_key");
            // Presized from the cursor count, which is at most limit when limit is not negative.
            List<CacheEntry> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                CacheEntry _item = new CacheEntry();
                _item.requestKey = _cursor.getString(_cursorIndexOfRequestKey);
                _item.url = _cursor.getString(_cursorIndexOfUrl);
                _item.httpMethod = _cursor.getString(_cursorIndexOfHttpMethod);
                _item.encoding = _cursor.getString(_cursorIndexOfEncoding);
                _item.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item.httpCode = _cursor.getInt(_cursorIndexOfHttpCode);
                _item.httpMsg = _cursor.getString(_cursorIndexOfHttpMsg);
                _item.httpHeaderString = _cursor.getString(_cursorIndexOfHttpHeaderString);
                _item.httpResponseBodyString = _cursor.getString(_cursorIndexOfHttpResponseBodyString);
                _item.responseStoreTs = _cursor.getLong(_cursorIndexOfResponseStoreTs);
                _item.expireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item.precacheVersion = _cursor.getLong(_cursorIndexOfPrecacheVersion);
                _item.precacheHyid = _cursor.getString(_cursorIndexOfPrecacheHyid);
                _item.eventKey = _cursor.getString(_cursorIndexOfEventKey);
                _result.add(_item);
            }
            // The query object must not be touched after release, since the pool may hand it to
            // another caller.
            _cursor.close();
            _sql.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _sql.release();
            throw th;
        }
    }

}
