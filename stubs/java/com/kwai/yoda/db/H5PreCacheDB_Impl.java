// Stand-in for the Yoda SDK's pre-cache database implementation (Room's generated code for
// H5PreCacheDB, written out since no annotation processor runs here).
package com.kwai.yoda.db;

import android.content.Context;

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

import app.precache.store.ApiPrecacheDao;
import app.precache.store.PreCacheStore;

/**
 * The Room implementation of the pre-cache database (what Room's processor would generate): one
 * table, api_precache_response_data, keyed by request_key, at version 2 (version 1 lacked
 * event_key; PreCacheManager's migration adds it). n() is the ApiPrecacheDao over it.
 */
public final class H5PreCacheDB_Impl extends H5PreCacheDB {
    private static final String TABLE = "api_precache_response_data";
    private static final String IDENTITY = "5e0c1d0d6f7c4b0f9a3e2d1c0b9a8f71";

    private volatile ApiPrecacheDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (`request_key` TEXT NOT NULL, `url` TEXT, "
                        + "`http_method` TEXT, `encoding` TEXT, `mime_type` TEXT, `http_code` INTEGER NOT NULL, "
                        + "`http_msg` TEXT, `http_header_string` TEXT, `http_response_body_string` TEXT, "
                        + "`response_store_ts` INTEGER NOT NULL, `expire_time` INTEGER NOT NULL, "
                        + "`precache_version` INTEGER NOT NULL, `precache_hyid` TEXT, `event_key` TEXT, "
                        + "PRIMARY KEY(`request_key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + TABLE + "`");
                List<RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> callbacks = mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(14);
                columns.put("request_key", new TableInfo.Column("request_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("http_method", new TableInfo.Column("http_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("encoding", new TableInfo.Column("encoding", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("http_code", new TableInfo.Column("http_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("http_msg", new TableInfo.Column("http_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("http_header_string", new TableInfo.Column("http_header_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("http_response_body_string", new TableInfo.Column("http_response_body_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("response_store_ts", new TableInfo.Column("response_store_ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("precache_version", new TableInfo.Column("precache_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("precache_hyid", new TableInfo.Column("precache_hyid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("event_key", new TableInfo.Column("event_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo(TABLE, columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo found = TableInfo.read(db, TABLE);
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, TABLE + "\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY, IDENTITY);
        Context context = configuration.context;
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLE);
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `" + TABLE + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PreCacheStore n() {
        if (dao != null) {
            return dao;
        }
        synchronized (this) {
            if (dao == null) {
                dao = new ApiPrecacheDao(this);
            }
            return dao;
        }
    }
}
