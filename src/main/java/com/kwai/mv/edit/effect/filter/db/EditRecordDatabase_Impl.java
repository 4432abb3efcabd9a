/*
 * Stores filter records in one SQLite table and provides the data-access object for it.
 * createOpenHelper passes RoomOpenHelper a delegate that creates the table and identity row on
 * first creation. On each open it keeps the handle, starts change tracking and notifies callbacks.
 * After creation or migration it compares the live table with the expected columns.
 * getEditRecordDao creates a single DAO on first use and shares it. clearAllTables deletes every
 * row, must not be called on the main thread, and then compacts the file.
 */
package com.kwai.mv.edit.effect.filter.db;

import android.content.Context;

import app.mv.core.edit.effect.filter.db.dao.FilterRecordDao;
import app.mv.core.edit.effect.filter.db.dao.FilterRecordDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds one table, filter_record, keyed by id. The CREATE TABLE in createAllTables(), the
 * expected columns in onValidateSchema() and the identity string must change together.
 */
public final class EditRecordDatabase_Impl extends EditRecordDatabase {
    /**
     * Null until getEditRecordDao first runs; volatile so a thread reading it without the lock
     * sees a complete object.
     */
    public volatile FilterRecordDao editRecordDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; a stored database at another version goes through migration, which can
        // end in dropAllTables and a fresh createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase frameworkDb = db;
                // Only id and last_use_timestamp are NOT NULL; the other five columns accept null.
                // id is the single-column primary key.
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `filter_record` (`id` INTEGER NOT NULL, `name` TEXT, `sequence` INTEGER, `cover_url` TEXT, `resource_url` TEXT, `resource_md5` TEXT, `last_use_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity string must equal the first string handed to RoomOpenHelper below,
                // because the stored value is checked against it on every open.
                frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb0bd70b2bf5ae126890cc0146e5b522')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `filter_record`");
                List<RoomDatabase.Callback> list = EditRecordDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Called after the drop on destructive migration, so callbacks see the
                        // table already removed.
                        EditRecordDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = EditRecordDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EditRecordDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                EditRecordDatabase_Impl editRecordDatabase_Impl = EditRecordDatabase_Impl.this;
                // The handle is kept and the tracker started on it before user callbacks are told
                // the database is open.
                editRecordDatabase_Impl.mDatabase = db;
                editRecordDatabase_Impl.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = EditRecordDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EditRecordDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any full-text-search sync triggers before migration steps run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap columns = new HashMap(7);
                // In each Column, the boolean is NOT NULL and the next number is the primary-key
                // position: 1 for id, 0 for every other column. These must match the CREATE TABLE
                // exactly for validation to pass.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columns.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, 1));
                columns.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, 1));
                columns.put("resource_url", new TableInfo.Column("resource_url", "TEXT", false, 0, null, 1));
                columns.put("resource_md5", new TableInfo.Column("resource_md5", "TEXT", false, 0, null, 1));
                columns.put("last_use_timestamp", new TableInfo.Column("last_use_timestamp", "INTEGER", true, 0, null, 1));
                HashSet foreignKeys = new HashSet(0);
                TableInfo expected = new TableInfo("filter_record", columns, foreignKeys, new HashSet(0));
                // If the table is absent, found holds no columns, so the equality check fails and
                // the message lists both sides.
                TableInfo found = TableInfo.read(db, "filter_record");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "filter_record(com.kwai.mv.edit.effect.filter.db.bean.FilterRecord).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "eb0bd70b2bf5ae126890cc0146e5b522", "e66127d6d64124ca7176d74c7c364a45");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context fails with IllegalArgumentException before any helper is created.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `filter_record`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // endTransaction in finally still closes the transaction if the delete throws. The
            // FULL checkpoint copies write-ahead-log contents into the database file. VACUUM is
            // skipped while an outer transaction is open, since SQLite cannot vacuum inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views; only filter_record changes reach observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "filter_record");
    }

    @Override // com.kwai.mv.edit.effect.filter.db.EditRecordDatabase
    public FilterRecordDao getEditRecordDao() {
        FilterRecordDao filterRecordDao;
        // Double-checked locking: the first check avoids the lock once set, and the second, under
        // the lock, keeps two threads from each creating a DAO.
        if (this.editRecordDao != null) {
            return this.editRecordDao;
        }
        synchronized (this) {
            if (this.editRecordDao == null) {
                this.editRecordDao = new FilterRecordDaoImpl(this);
            }
            filterRecordDao = this.editRecordDao;
        }
        return filterRecordDao;
    }
}
