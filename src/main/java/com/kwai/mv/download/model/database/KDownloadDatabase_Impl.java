/*
 * Stores download rows that map a url to a filePath in one SQLite table, and hands out the
 * data-access object for that table. createOpenHelper wires a delegate into RoomOpenHelper. On
 * first creation the delegate builds the table and stamps the identity string. On each open it
 * records the handle and starts the invalidation tracker. After creation or migration it checks
 * the live schema against the expected columns. Callbacks in mCallbacks are called in list order
 * on create, open and destructive drop.
 */
package com.kwai.mv.download.model.database;

import android.content.Context;

import app.download.dao.DownloadRecordDaoImpl;
import app.download.dao.RecordDao;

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
 * Holds one table, download_record, keyed by url. The CREATE TABLE in createAllTables(), the
 * expected columns in onValidateSchema() and the identity string must be changed together.
 */
public final class KDownloadDatabase_Impl extends KDownloadDatabase {
    /**
     * Null until downloadDao first runs; volatile so the unlocked read there sees a fully built
     * instance.
     */
    public volatile RecordDao downloadRecordDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1. A stored version that differs sends Room down its
        // migration path, which may drop the table and recreate it.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase frameworkDb = db;
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS `download_record` (`url` TEXT NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`url`))");
                frameworkDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity string, which is compared on every open with the first
                // string passed to RoomOpenHelper below. The two must stay equal or opening fails.
                frameworkDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '379d8f9045aad89e319b4b06c9bc64f1')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `download_record`");
                // Runs on destructive migration only after the table has been dropped, so
                // callbacks see the emptied schema.
                List<RoomDatabase.Callback> list = KDownloadDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = KDownloadDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                KDownloadDatabase_Impl kDownloadDatabase_Impl = KDownloadDatabase_Impl.this;
                // The handle is stored and the tracker set up on it before any registered callback
                // is told the database is open.
                kDownloadDatabase_Impl.mDatabase = db;
                kDownloadDatabase_Impl.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = KDownloadDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Must list the same columns, types, nullability and key as the CREATE TABLE in
                // createAllTables(). Any difference makes the comparison below fail and returns false with both
                // descriptions.
                HashMap columns = new HashMap(2);
                columns.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                columns.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                HashSet foreignKeys = new HashSet(0);
                TableInfo expected = new TableInfo("download_record", columns, foreignKeys, new HashSet(0));
                // Reads the table as SQLite actually holds it. If the table is missing, found has
                // no columns and the comparison fails.
                TableInfo found = TableInfo.read(db, "download_record");
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "download_record(com.kwai.mv.download.model.database.bean.DownloadRecord).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "379d8f9045aad89e319b4b06c9bc64f1", "96f7d72a0ad7dd49b48d7be128a6b4fa");
        Context context = configuration.context;
        String name = configuration.name;
        // A null context is rejected here before the open-helper factory is reached. A null name
        // is passed through, and the framework helper treats that as an in-memory database.
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are declared; only download_record is watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "download_record");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `download_record`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // endTransaction in finally rolls back a failed delete. The FULL checkpoint then moves
            // write-ahead-log pages into the main file. VACUUM runs only outside any outer
            // transaction, since SQLite refuses it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.kwai.mv.download.model.database.KDownloadDatabase
    public RecordDao downloadDao() {
        RecordDao recordDao;
        // Double-checked locking: the fast path skips the lock once the DAO is set, and the second
        // check under the lock stops two racing threads from each building one, so every caller
        // gets the same DAO.
        if (this.downloadRecordDao != null) {
            return this.downloadRecordDao;
        }
        synchronized (this) {
            if (this.downloadRecordDao == null) {
                this.downloadRecordDao = new DownloadRecordDaoImpl(this);
            }
            recordDao = this.downloadRecordDao;
        }
        return recordDao;
    }
}
