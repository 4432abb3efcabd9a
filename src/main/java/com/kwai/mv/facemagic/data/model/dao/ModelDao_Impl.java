/*
 * Runs the three ModelDao operations against the Room database. find uses a pooled, bound query
 * read through a cursor, insert uses an insertion adapter, and clear uses one shared delete
 * statement; both writes run inside a transaction.
 */
package com.kwai.mv.facemagic.data.model.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes rows of model_record, which has the columns templateId and parts.
 */
public final class ModelDao_Impl implements ModelDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ModelRecord> __insertionAdapterOfModelRecord;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public ModelDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter compiles this INSERT OR REPLACE once, so inserting an existing templateId
        // overwrites that row's parts.
        this.__insertionAdapterOfModelRecord = new EntityInsertionAdapter<ModelRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `model_record` (`templateId`,`parts`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ModelRecord value) {
                // Bind indexes are 1-based and follow the column order of the query above.
                stmt.bindLong(1, value.templateId);
                stmt.bindString(2, value.parts);
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM model_record";
            }
        };
    }

    @Override
    public ModelRecord find(long templateId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM model_record WHERE templateId = ?", 1);
        _statement.bindLong(1, templateId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Looking up columns by name throws if the table lacks either one, instead of reading
            // the wrong column.
            final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
            final int _cursorIndexOfParts = CursorUtil.getColumnIndexOrThrow(_cursor, "parts");
            if (_cursor.moveToFirst()) {
                // Only the first row is read; if there is no row, the method returns null.
                return new ModelRecord(_cursor.getLong(_cursorIndexOfTemplateId), _cursor.getString(_cursorIndexOfParts));
            }
            return null;
        } finally {
            // The cursor is closed and the statement released back to Room's pool even when
            // reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(ModelRecord record) {
        __db.assertNotSuspendingTransaction();
        // The transaction commits only if setTransactionSuccessful is reached; an exception makes
        // endTransaction roll it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfModelRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The shared statement is handed back after the transaction ends, so the next clear
            // can reuse it.
            __preparedStmtOfClear.release(_stmt);
        }
    }
}
