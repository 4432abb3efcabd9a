/*
 * Stores push messages in the SQLite table push_message through Room and reads them back as
 * XPushMessage objects. Writes go through an insertion adapter that skips conflicting rows, and
 * every write runs inside a database transaction. Deletes use two reusable compiled statements:
 * one clears rows whose expiry time has passed, and one trims unshown rows down to the newest N.
 * Reads bind their arguments into a pooled query, map each cursor row column by column into the
 * 23-argument XPushMessage constructor, and close the cursor and release the query in a finally
 * block. The channel column is written and read through the shared converter instance.
 */
package app.push.dao;

import android.database.Cursor;

import app.push.channel.PushChannel;

import com.xyz.library.push.core.model.bean.XPushMessage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息 DAO
 */
public final class MessageDao implements MessageDaoContract {
    /**
     * The database that every adapter, shared statement, query and transaction in this class runs
     * against. The constructor passes it to each adapter and statement, so they all share its
     * connection and its transaction state.
     */
    public final RoomDatabase __db;
    /**
     * Writes whole messages with the INSERT OR IGNORE statement built in the constructor. Its bind
     * method fills the 23 placeholders in the column order of that statement.
     */
    public final EntityInsertionAdapter<XPushMessage> __insertionAdapterOfXPushMessage;
    /**
     * Overwrites a stored row, matched by id, with every field of a message. The id is bound
     * twice, once as a value and once for the WHERE clause, so 24 arguments are bound.
     */
    public final EntityDeletionOrUpdateAdapter<XPushMessage> __updateAdapterOfXPushMessage;
    /**
     * Compiled statement for the expiry delete. Room's SharedSQLiteStatement hands out this one
     * compiled instance while it is free, so each acquire must be paired with a release.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteExpired;
    /**
     * Compiled statement that deletes unshown rows outside the newest keepCount. It is acquired
     * and released the same way as the expiry statement.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteOldShown;

    /**
     * The single converter for the channel column. Writes bind the number that converter.a returns
     * for a message's channel, and reads pass the stored int back through converter.a to rebuild
     * the PushChannel. Both directions must stay inverse, or a message read back would carry a
     * different channel than the one written.
     */
    public final ChannelConverter converter = new ChannelConverter();

    /**
     * Only builds the adapters and shared statements; no SQL runs here. Each one returns its SQL
     * text from createQuery, and its placeholders are filled later by bind calls whose positions
     * must match that text.
     */
    public MessageDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfXPushMessage = new EntityInsertionAdapter<XPushMessage>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE means a row that breaks a uniqueness constraint, such as a repeated
                // key, is skipped without an error, and the row already stored stays unchanged.
                // The 23 placeholders map one to one, in order, to the listed columns, so bind
                // index 1 is id and index 23 is has_shown.
                return "INSERT OR IGNORE INTO `push_message` (`id`,`title`,`fallback_title`,`body`,`fallback_body`,`button_content`,`image`,`small_image`,`uri`,`style_type`,`skip_frequency_control`,`passive`,`expire_time`,`create_time`,`message_type`,`business_id`,`extra`,`user_id`,`badge_number`,`server_key`,`push_version`,`channel`,`has_shown`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, XPushMessage value) {
                stmt.bindLong(1, value.getId());
                // A null title is stored as NULL rather than an empty string. The read path gets
                // it back as null from getString, so null round-trips.
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getFallbackTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFallbackTitle());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBody());
                }
                if (value.getFallbackBody() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFallbackBody());
                }
                if (value.getButtonContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getButtonContent());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImage());
                }
                if (value.getSmallImage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSmallImage());
                }
                if (value.getUri() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUri());
                }
                // Style type, message type, business id, user id, badge number and push version
                // are primitives and always have a value, so they need no NULL branch.
                stmt.bindLong(10, value.getStyleType());
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
                // Readers treat any nonzero value as true.
                _tmp = value.getSkipFrequencyControl() ? 1 : 0;
                stmt.bindLong(11, _tmp);
                final int _tmp_1;
                _tmp_1 = value.getPassive() ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                // A null expiry is stored as NULL. In SQL, NULL compared with any time gives no
                // match, so such a row is never counted as expired, never deleted by
                // deleteExpired, and never returned by the queries that require expire_time > now.
                if (value.getExpireTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getExpireTime());
                }
                // Creation time may also be NULL. SQLite sorts NULL lowest, so in the ORDER BY
                // create_time DESC queries these rows come after every row that has a time.
                if (value.getCreateTime() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getCreateTime());
                }
                stmt.bindLong(15, value.getMessageType());
                stmt.bindLong(16, value.getBusinessId());
                if (value.getExtra() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getExtra());
                }
                stmt.bindLong(18, value.getUserId());
                stmt.bindLong(19, value.getBadgeNumber());
                if (value.getServerKey() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getServerKey());
                }
                stmt.bindLong(21, value.getPushVersion());
                // The channel is passed through converter.a, and the number returned is stored in
                // the channel column.
                stmt.bindLong(22, MessageDao.this.converter.a(value.getChannel()));
                final int _tmp_2;
                _tmp_2 = value.getHasShown() ? 1 : 0;
                stmt.bindLong(23, _tmp_2);
            }
        };
        this.__updateAdapterOfXPushMessage = new EntityDeletionOrUpdateAdapter<XPushMessage>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE resolves a uniqueness conflict caused by the new values by deleting
                // the conflicting stored row and then applying the update. The 24th placeholder is
                // the id in the WHERE clause. If no row has that id, nothing changes.
                return "UPDATE OR REPLACE `push_message` SET `id` = ?,`title` = ?,`fallback_title` = ?,`body` = ?,`fallback_body` = ?,`button_content` = ?,`image` = ?,`small_image` = ?,`uri` = ?,`style_type` = ?,`skip_frequency_control` = ?,`passive` = ?,`expire_time` = ?,`create_time` = ?,`message_type` = ?,`business_id` = ?,`extra` = ?,`user_id` = ?,`badge_number` = ?,`server_key` = ?,`push_version` = ?,`channel` = ?,`has_shown` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, XPushMessage value) {
                stmt.bindLong(1, value.getId());
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getFallbackTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFallbackTitle());
                }
                if (value.getBody() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getBody());
                }
                if (value.getFallbackBody() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getFallbackBody());
                }
                if (value.getButtonContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getButtonContent());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getImage());
                }
                if (value.getSmallImage() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSmallImage());
                }
                if (value.getUri() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getUri());
                }
                // Primitive columns are bound directly, as in the insert adapter.
                stmt.bindLong(10, value.getStyleType());
                final int _tmp;
                _tmp = value.getSkipFrequencyControl() ? 1 : 0;
                stmt.bindLong(11, _tmp);
                final int _tmp_1;
                _tmp_1 = value.getPassive() ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                if (value.getExpireTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getExpireTime());
                }
                if (value.getCreateTime() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getCreateTime());
                }
                stmt.bindLong(15, value.getMessageType());
                stmt.bindLong(16, value.getBusinessId());
                if (value.getExtra() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getExtra());
                }
                stmt.bindLong(18, value.getUserId());
                stmt.bindLong(19, value.getBadgeNumber());
                if (value.getServerKey() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getServerKey());
                }
                stmt.bindLong(21, value.getPushVersion());
                // The channel is stored through the same converter call as on insert, so an
                // updated row reads back the same way as an inserted one.
                stmt.bindLong(22, MessageDao.this.converter.a(value.getChannel()));
                final int _tmp_2;
                _tmp_2 = value.getHasShown() ? 1 : 0;
                stmt.bindLong(23, _tmp_2);
                // Position 24 feeds WHERE id = ?. Because position 1 sets id to the same value,
                // the row keeps its id. For a message with id 42, both positions bind 42.
                stmt.bindLong(24, value.getId());
            }
        };
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every row whose expiry is at or before the bound time, whether shown or
                // not. For example, with now 1000, a shown row expiring at 900 and an unshown row
                // expiring at 1000 are both deleted, and a row with NULL expiry stays.
                final String _query = "DELETE FROM push_message WHERE expire_time <= ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOldShown = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps the keepCount unshown rows with the latest create_time and deletes the
                // other unshown rows; shown rows are never touched. SQLite reads a negative LIMIT
                // as no limit, so a negative count deletes nothing. A count of 0 leaves the
                // subquery empty, so every unshown row is deleted.
                final String _query = "DELETE FROM push_message WHERE has_shown = 0 AND id NOT IN \n"
                        + "        ( SELECT id FROM push_message WHERE has_shown = 0 \n"
                        + "        ORDER BY create_time DESC LIMIT ? )";
                return _query;
            }
        };
    }

    @Override
    public List<XPushMessage> getExpiredMessages(long nowMs) {
        // Only unshown rows qualify, and the bound time is inclusive. A row expiring exactly at
        // nowMs is returned. This is narrower than deleteExpired, which also removes shown rows.
        final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND expire_time <= ?";
        // Takes a query object from Room's pool, sized for one argument. It must be released in
        // the finally block so it goes back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind positions start at 1, matching the single ? in the SQL.
        _statement.bindLong(_argIndex, nowMs);
        // Room rejects this blocking call when the thread is inside a suspending transaction, so
        // it fails fast instead of risking a deadlock.
        this.__db.assertNotSuspendingTransaction();
        // Runs the query and returns the raw cursor. The false flag asks for the cursor as
        // returned rather than a copied one, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        // Every path out of the mapping, including an exception, reaches the finally block that
        // closes the cursor and releases the pooled query.
        try {
            // Column positions are looked up once, by name, before the loop, so each row is read
            // by index. A missing column makes the lookup throw, so a schema change that drops or
            // renames a column fails here, not with silently wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFallbackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfFallbackBody = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_body");
            final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
            final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
            final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBadgeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_number");
            final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
            final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            // Sized from the row count so the list does not grow during the loop. With no matching
            // rows the method returns an empty list, never null.
            final List<XPushMessage> _result = new ArrayList<XPushMessage>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once and ends
            // after the last.
            while (_cursor.moveToNext()) {
                final XPushMessage _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                // getString gives null for a NULL column, which matches the null bound on write.
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpFallbackTitle;
                _tmpFallbackTitle = _cursor.getString(_cursorIndexOfFallbackTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpFallbackBody;
                _tmpFallbackBody = _cursor.getString(_cursorIndexOfFallbackBody);
                final String _tmpButtonContent;
                _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpSmallImage;
                _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final int _tmpStyleType;
                // Integer columns are read with getInt, and id and user id with getLong, matching
                // the bindLong used on write.
                _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
                final boolean _tmpSkipFrequencyControl;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
                // Reverses the 1/0 encoding used on write; any nonzero value, not only 1, becomes
                // true.
                _tmpSkipFrequencyControl = _tmp != 0;
                final boolean _tmpPassive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
                _tmpPassive = _tmp_1 != 0;
                final Long _tmpExpireTime;
                // Checked with isNull before reading, because getLong cannot report NULL. This
                // keeps a missing expiry as null instead of turning it into a number.
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                final int _tmpBusinessId;
                _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmpBadgeNumber;
                _tmpBadgeNumber = _cursor.getInt(_cursorIndexOfBadgeNumber);
                final String _tmpServerKey;
                _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
                final int _tmpPushVersion;
                _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
                final PushChannel _tmpChannel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
                // The stored int is passed to converter.a to rebuild the PushChannel, the inverse
                // of the write side.
                _tmpChannel = this.converter.a(_tmp_2);
                final boolean _tmpHasShown;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
                _tmpHasShown = _tmp_3 != 0;
                // The arguments follow the constructor's parameter order, which matches the
                // table's column order. Swapping two values of the same type, for example title
                // and fallback title, would compile but store the fields crosswise.
                _item = new XPushMessage(_tmpId,_tmpTitle,_tmpFallbackTitle,_tmpBody,_tmpFallbackBody,_tmpButtonContent,_tmpImage,_tmpSmallImage,_tmpUri,_tmpStyleType,_tmpSkipFrequencyControl,_tmpPassive,_tmpExpireTime,_tmpCreateTime,_tmpMessageType,_tmpBusinessId,_tmpExtra,_tmpUserId,_tmpBadgeNumber,_tmpServerKey,_tmpPushVersion,_tmpChannel,_tmpHasShown);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, so a pooled query is
            // never reused while its cursor is still open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public XPushMessage getLatestPendingMessage(long nowMs) {
        // Picks the newest unshown, non-passive message whose expiry is still in the future. Here
        // the bound time is exclusive: a row expiring exactly at nowMs does not qualify, and
        // getExpiredMessages would return it instead. LIMIT 1 keeps only the row with the latest
        // create_time.
        final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND passive = 0 \n"
                + "            AND expire_time > ? \n"
                + "            ORDER BY create_time DESC LIMIT 1";
        // One argument, the current time, fills the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, nowMs);
        this.__db.assertNotSuspendingTransaction();
        // Uses the same cursor and release pattern as the list reader, but at most one row comes
        // back.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFallbackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfFallbackBody = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_body");
            final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
            final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
            final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBadgeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_number");
            final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
            final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            final XPushMessage _result;
            // moveToFirst is false when no row matched, and then the method returns null instead
            // of building a message.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpFallbackTitle;
                _tmpFallbackTitle = _cursor.getString(_cursorIndexOfFallbackTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpFallbackBody;
                _tmpFallbackBody = _cursor.getString(_cursorIndexOfFallbackBody);
                final String _tmpButtonContent;
                _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpSmallImage;
                _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final int _tmpStyleType;
                _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
                final boolean _tmpSkipFrequencyControl;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
                _tmpSkipFrequencyControl = _tmp != 0;
                final boolean _tmpPassive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
                _tmpPassive = _tmp_1 != 0;
                final Long _tmpExpireTime;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                final int _tmpBusinessId;
                _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmpBadgeNumber;
                _tmpBadgeNumber = _cursor.getInt(_cursorIndexOfBadgeNumber);
                final String _tmpServerKey;
                _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
                final int _tmpPushVersion;
                _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
                final PushChannel _tmpChannel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
                // The channel is rebuilt through converter.a, just as in the list readers.
                _tmpChannel = this.converter.a(_tmp_2);
                final boolean _tmpHasShown;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
                _tmpHasShown = _tmp_3 != 0;
                // The arguments follow the constructor's parameter order, which matches the
                // table's column order.
                _result = new XPushMessage(_tmpId,_tmpTitle,_tmpFallbackTitle,_tmpBody,_tmpFallbackBody,_tmpButtonContent,_tmpImage,_tmpSmallImage,_tmpUri,_tmpStyleType,_tmpSkipFrequencyControl,_tmpPassive,_tmpExpireTime,_tmpCreateTime,_tmpMessageType,_tmpBusinessId,_tmpExtra,_tmpUserId,_tmpBadgeNumber,_tmpServerKey,_tmpPushVersion,_tmpChannel,_tmpHasShown);
            } else {
                // No pending message exists, for example when all are shown, passive, expired or
                // have a NULL expiry. Callers must handle null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insertMessages(List<XPushMessage> messages) {
        // Runs the whole batch in one transaction, so the rows are committed together. If insert
        // throws, setTransactionSuccessful is skipped and endTransaction rolls the batch back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each message is bound and executed in list order. Rows that hit OR IGNORE are
            // skipped silently, so the stored count can be lower than the list size. An empty list
            // commits an empty transaction.
            this.__insertionAdapterOfXPushMessage.insert(messages);
            this.__db.setTransactionSuccessful();
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. It runs
            // in finally, so the transaction is never left open.
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteExpired(long nowMs) {
        this.__db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. It is bound before the transaction starts, because
        // binding does not touch the stored rows.
        final androidx.sqlite.db.SupportSQLiteProgram _stmt = this.__preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, nowMs);
        this.__db.beginTransaction();
        final SupportSQLiteStatement _frameworkStmt = (SupportSQLiteStatement) _stmt;
        try {
            // Returns how many rows were deleted, 0 if none had expired, and this count is the
            // method's result.
            final int _result = _frameworkStmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // Commits, or rolls back if the delete threw, before the statement is released.
            this.__db.endTransaction();
            // hand the shared statement back so it can be reused
            this.__preparedStmtOfDeleteExpired.release(_frameworkStmt);
        }
    }

    @Override
    public int deleteOldShown(int keepCount) {
        this.__db.assertNotSuspendingTransaction();
        // Uses the same acquire, transaction and release order as deleteExpired, on the trim
        // statement.
        final androidx.sqlite.db.SupportSQLiteProgram _stmt = this.__preparedStmtOfDeleteOldShown.acquire();
        int _argIndex = 1;
        // keepCount fills the subquery's LIMIT. With five unshown rows created at 10, 20, 30, 40
        // and 50 and keepCount 2, the rows at 50 and 40 stay, and the three older rows are
        // deleted.
        _stmt.bindLong(_argIndex, keepCount);
        this.__db.beginTransaction();
        final SupportSQLiteStatement _frameworkStmt = (SupportSQLiteStatement) _stmt;
        try {
            // The returned count is the number of unshown rows removed, for example 3 in the
            // five-row case.
            final int _result = _frameworkStmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            // Commits or rolls back before the shared statement is handed back.
            this.__db.endTransaction();
            // hand the shared statement back so it can be reused
            this.__preparedStmtOfDeleteOldShown.release(_frameworkStmt);
        }
    }

    @Override
    public List<Long> getAllIds() {
        // Selects every id, shown or not, with no ordering, so the list order is whatever SQLite
        // returns.
        final String _sql = "SELECT id FROM push_message";
        // Zero arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // An empty table gives an empty list.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // The query selects one column, so it is always at index 0. A NULL id is kept as a
                // null element rather than skipped, so the list size always equals the row count.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public XPushMessage getLatestByBusinessId(final int businessId, final long nowMs) {
        // Like getLatestPendingMessage but filtered by business id, and it does not exclude
        // passive messages. Expiry is exclusive here too, and NULL-expiry rows never match.
        final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND business_id = ?\n"
                + "            AND expire_time > ? \n"
                + "            ORDER BY create_time DESC LIMIT 1";
        // Sized for two arguments, one per placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Arguments must follow the order of the placeholders in the SQL: the business id fills
        // the first and the time the second. Swapping them would compare the business id against
        // the time column.
        _statement.bindLong(_argIndex, businessId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, nowMs);
        this.__db.assertNotSuspendingTransaction();
        // Same cursor and release pattern as the other single-row reader.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFallbackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfFallbackBody = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_body");
            final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
            final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
            final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBadgeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_number");
            final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
            final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            final XPushMessage _result;
            // Takes only the first row, which LIMIT 1 and the descending order make the newest
            // match.
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpFallbackTitle;
                _tmpFallbackTitle = _cursor.getString(_cursorIndexOfFallbackTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpFallbackBody;
                _tmpFallbackBody = _cursor.getString(_cursorIndexOfFallbackBody);
                final String _tmpButtonContent;
                _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpSmallImage;
                _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final int _tmpStyleType;
                _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
                final boolean _tmpSkipFrequencyControl;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
                _tmpSkipFrequencyControl = _tmp != 0;
                final boolean _tmpPassive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
                _tmpPassive = _tmp_1 != 0;
                final Long _tmpExpireTime;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                final int _tmpBusinessId;
                _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmpBadgeNumber;
                _tmpBadgeNumber = _cursor.getInt(_cursorIndexOfBadgeNumber);
                final String _tmpServerKey;
                _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
                final int _tmpPushVersion;
                _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
                final PushChannel _tmpChannel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
                // The channel is rebuilt through converter.a, as in the other readers.
                _tmpChannel = this.converter.a(_tmp_2);
                final boolean _tmpHasShown;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
                _tmpHasShown = _tmp_3 != 0;
                // The arguments follow the constructor's parameter order, which matches the
                // table's column order.
                _result = new XPushMessage(_tmpId,_tmpTitle,_tmpFallbackTitle,_tmpBody,_tmpFallbackBody,_tmpButtonContent,_tmpImage,_tmpSmallImage,_tmpUri,_tmpStyleType,_tmpSkipFrequencyControl,_tmpPassive,_tmpExpireTime,_tmpCreateTime,_tmpMessageType,_tmpBusinessId,_tmpExtra,_tmpUserId,_tmpBadgeNumber,_tmpServerKey,_tmpPushVersion,_tmpChannel,_tmpHasShown);
            } else {
                // Null when this business has no unshown message with a future expiry.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<XPushMessage> getOverflowMessages(int keepCount) {
        // Uses the same selection as the trim delete, so with the same keepCount, and no writes
        // between the two calls, it lists exactly the rows that deleteOldShown would remove. Rows
        // that tie on create_time at the cutoff may fall on either side, since the query does not
        // fix their order. The outer select has no ORDER BY, so the result order is not fixed.
        final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND id NOT IN\n"
                + "                ( SELECT id FROM push_message WHERE has_shown = 0 \n"
                + "                ORDER BY create_time DESC LIMIT ? )";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // keepCount fills the LIMIT, with the same edge cases as the trim delete: 0 selects every
        // unshown row, and a negative value selects none.
        _statement.bindLong(_argIndex, keepCount);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfFallbackTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfFallbackBody = CursorUtil.getColumnIndexOrThrow(_cursor, "fallback_body");
            final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
            final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
            final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfBadgeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "badge_number");
            final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
            final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
            // An empty list means nothing lies beyond the newest keepCount unshown rows.
            final List<XPushMessage> _result = new ArrayList<XPushMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final XPushMessage _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpFallbackTitle;
                _tmpFallbackTitle = _cursor.getString(_cursorIndexOfFallbackTitle);
                final String _tmpBody;
                _tmpBody = _cursor.getString(_cursorIndexOfBody);
                final String _tmpFallbackBody;
                _tmpFallbackBody = _cursor.getString(_cursorIndexOfFallbackBody);
                final String _tmpButtonContent;
                _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                final String _tmpSmallImage;
                _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                final int _tmpStyleType;
                _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
                final boolean _tmpSkipFrequencyControl;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
                _tmpSkipFrequencyControl = _tmp != 0;
                final boolean _tmpPassive;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
                _tmpPassive = _tmp_1 != 0;
                final Long _tmpExpireTime;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                }
                final Long _tmpCreateTime;
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _tmpCreateTime = null;
                } else {
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }
                final int _tmpMessageType;
                _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
                final int _tmpBusinessId;
                _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
                final String _tmpExtra;
                _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                final long _tmpUserId;
                _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmpBadgeNumber;
                _tmpBadgeNumber = _cursor.getInt(_cursorIndexOfBadgeNumber);
                final String _tmpServerKey;
                _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
                final int _tmpPushVersion;
                _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
                final PushChannel _tmpChannel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
                // The stored int is turned back into a PushChannel through converter.a.
                _tmpChannel = this.converter.a(_tmp_2);
                final boolean _tmpHasShown;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
                _tmpHasShown = _tmp_3 != 0;
                // The arguments follow the constructor's parameter order, which matches the
                // table's column order.
                _item = new XPushMessage(_tmpId,_tmpTitle,_tmpFallbackTitle,_tmpBody,_tmpFallbackBody,_tmpButtonContent,_tmpImage,_tmpSmallImage,_tmpUri,_tmpStyleType,_tmpSkipFrequencyControl,_tmpPassive,_tmpExpireTime,_tmpCreateTime,_tmpMessageType,_tmpBusinessId,_tmpExtra,_tmpUserId,_tmpBadgeNumber,_tmpServerKey,_tmpPushVersion,_tmpChannel,_tmpHasShown);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and then the pooled query released, even if mapping a row
            // threw.
            _cursor.close();
            _statement.release();
        }
    }
}
