/*
 * Builds and opens the SQLite file behind KTemplateDatabase through Room's open helper. On first
 * creation it makes the TemplateResource table and Room's master table. On each open it hands the
 * database to the invalidation tracker and the registered callbacks. It also checks that the table
 * on disk still matches the expected five columns. The schema text, IDENTITY_HASH and version 1
 * describe the same schema, so they must change together.
 */
package com.kwai.mv.template.database;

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
import java.util.Set;

/**
 * Room database with a single table, TemplateResource, keyed by id (what Room would generate for
 * KTemplateDatabase; the annotation processor does not run in this build).
 */
public final class KTemplateDatabase_Impl extends KTemplateDatabase {
    /**
     * Stamped into room_master_table at creation and passed below as both the current and the
     * legacy hash that Room checks a stored file against.
     */
    private static final String IDENTITY_HASH = "3f1c2b7e8a9d4c6e5b0a1f2d3e4c5b6a";

    /**
     * volatile, so a DAO published by one thread under the lock in templateDao() is seen fully
     * built by threads reading it without the lock.
     */
    private volatile TemplateDao templateDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 1 of the schema; a file with a different version goes through Room's migration
        // path instead of createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is the primary key and lastUseTimestamp is NOT NULL; the three text columns
                // may hold NULL, matching the checks in onValidateSchema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateResource` (`id` INTEGER NOT NULL, `zipMd5` TEXT, `coverPath` TEXT, `templateJsonString` TEXT, `lastUseTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed row id keeps the master table at a single row
                // across repeated creation.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `TemplateResource`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Set first, so the tracker setup and the callbacks that follow work on this open
                // database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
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
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives name, type, NOT NULL and primary-key position: id is key part
                // 1, and every other column is 0 (not in the key).
                HashMap<String, TableInfo.Column> columns = new HashMap<>(5);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("zipMd5", new TableInfo.Column("zipMd5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("templateJsonString", new TableInfo.Column("templateJsonString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("lastUseTimestamp", new TableInfo.Column("lastUseTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("TemplateResource", columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo found = TableInfo.read(db, "TemplateResource");
                // Any difference in columns, types, nullability or keys fails validation, and the
                // message carries both table descriptions.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "TemplateResource(app.template.cache.model.TemplateResource).\n Expected:\n"
                            + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        Context context = config.context;
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(config.name).callback(openHelper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are declared, so only changes to TemplateResource are tracked.
        return new InvalidationTracker(this, new HashMap<String, String>(0),
                new HashMap<String, Set<String>>(0), "TemplateResource");
    }

    @Override
    public void clearAllTables() {
        // Wiping writes and vacuums the file, so it is refused on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `TemplateResource`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // This runs even if the delete failed. A full WAL checkpoint moves pages back into the
            // main file before VACUUM reclaims space, and VACUUM is skipped while an outer
            // transaction is still open because SQLite refuses it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TemplateDao templateDao() {
        // Once a DAO exists, the lock is skipped; the second check under the lock stops two racing
        // callers from each building one.
        if (templateDao != null) {
            return templateDao;
        }
        synchronized (this) {
            if (templateDao == null) {
                templateDao = new TemplateDao_Impl(this);
            }
            return templateDao;
        }
    }
}
