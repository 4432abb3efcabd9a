/*
 * Runs the SQL for TemplateDao against the Room database it is given. Reads turn each cursor row
 * into a TemplateResource through read(), and each write compiles one statement and commits it in
 * its own transaction. insert and update share bindColumns, which binds the four non-key columns
 * from a given index, so the two statements differ only in where id is bound. Every method first
 * asserts it is not inside a suspending transaction.
 */
package com.kwai.mv.template.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.template.cache.model.TemplateResource;

/**
 * TemplateDao over the TemplateResource table (what Room would generate).
 */
public final class TemplateDao_Impl implements TemplateDao {
    private final RoomDatabase db;

    public TemplateDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public List<TemplateResource> getAll() {
        db.assertNotSuspendingTransaction();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `TemplateResource`", 0);
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // Sized from the row count so the list does not grow while filling; the finally closes
            // the cursor and returns the pooled query even if read() throws.
            List<TemplateResource> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(read(cursor));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public TemplateResource findById(long id) {
        db.assertNotSuspendingTransaction();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `TemplateResource` WHERE id = ?", 1);
        query.bindLong(1, id);
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // id is the primary key, so at most one row matches, and no match gives null.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        db.assertNotSuspendingTransaction();
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("DELETE FROM `TemplateResource` WHERE id IN (");
        // One placeholder per id: three ids give IN (?,?,?), bound to indexes 1, 2 and 3 in list
        // order.
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(")");
        SupportSQLiteStatement statement = db.compileStatement(sql.toString());
        int index = 1;
        for (Long id : ids) {
            // A null id is bound as SQL NULL, which no row's id equals, so it deletes nothing.
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id);
            }
            index++;
        }
        execute(statement);
    }

    @Override
    public void clear() {
        db.assertNotSuspendingTransaction();
        // Removes rows only; unlike clearAllTables, it runs no checkpoint and no VACUUM.
        execute(db.compileStatement("DELETE FROM `TemplateResource`"));
    }

    @Override
    public void updateJson(long id, String json) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = db.compileStatement("UPDATE `TemplateResource` SET templateJsonString = ? WHERE id = ?");
        statement.bindString(1, json);
        statement.bindLong(2, id);
        // An id with no row updates nothing and raises no error.
        execute(statement);
    }

    @Override
    public void insert(TemplateResource resource) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO `TemplateResource` (`id`,`zipMd5`,`coverPath`,`templateJsonString`,`lastUseTimestamp`) VALUES (?,?,?,?,?)");
        // id is bound at index 1, then zipMd5, coverPath, templateJsonString and lastUseTimestamp
        // at indexes 2 to 5.
        statement.bindLong(1, resource.getId());
        bindColumns(statement, resource, 2);
        db.beginTransaction();
        try {
            statement.executeInsert();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(TemplateResource resource) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = db.compileStatement("UPDATE `TemplateResource` SET `zipMd5` = ?,`coverPath` = ?,`templateJsonString` = ?,`lastUseTimestamp` = ? WHERE `id` = ?");
        // Columns are bound at 1 to 4, leaving 5 for the id in the WHERE clause; a resource whose
        // id has no row changes nothing.
        bindColumns(statement, resource, 1);
        statement.bindLong(5, resource.getId());
        execute(statement);
    }

    /**
     * first is the index of zipMd5, and the other three follow it; for example, first 2 puts
     * lastUseTimestamp at 5.
     */
    private static void bindColumns(SupportSQLiteStatement statement, TemplateResource resource, int first) {
        bindText(statement, first, resource.getZipMd5());
        bindText(statement, first + 1, resource.getCoverPath());
        bindText(statement, first + 2, resource.getTemplateJsonString());
        statement.bindLong(first + 3, resource.getLastUseTimestamp());
    }

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        // bindString does not take null, so a null text is bound as SQL NULL.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private void execute(SupportSQLiteStatement statement) {
        db.beginTransaction();
        // Committed only when the statement runs without throwing; otherwise endTransaction rolls
        // it back.
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static TemplateResource read(Cursor cursor) {
        // Indexes are looked up by name, so the column order of SELECT * does not matter, and a
        // missing column throws.
        int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int zipMd5 = CursorUtil.getColumnIndexOrThrow(cursor, "zipMd5");
        int coverPath = CursorUtil.getColumnIndexOrThrow(cursor, "coverPath");
        int json = CursorUtil.getColumnIndexOrThrow(cursor, "templateJsonString");
        int lastUse = CursorUtil.getColumnIndexOrThrow(cursor, "lastUseTimestamp");
        // id and lastUseTimestamp are NOT NULL and read directly; the text columns keep a stored
        // NULL as null.
        return new TemplateResource(cursor.getLong(id),
                cursor.isNull(zipMd5) ? null : cursor.getString(zipMd5),
                cursor.isNull(coverPath) ? null : cursor.getString(coverPath),
                cursor.isNull(json) ? null : cursor.getString(json),
                cursor.getLong(lastUse));
    }
}
