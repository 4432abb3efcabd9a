/*
 * Supplies Room with the open helper, invalidation tracker and DAO for the single push_message
 * table. On open, the helper creates the tables for a new file and checks the stored identity
 * hash. After a version change it drops and recreates the tables under the destructive fallback
 * set in XPushDatabase, then checks the columns against the expected schema. clearAllTables
 * empties the table and compacts the file, and messageDao hands out one lazily built MessageDao
 * per database.
 */
package push.core.message;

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

import app.push.dao.MessageDao;

/**
 * The Room implementation of the push database (what Room's processor would generate): one table,
 * push_message, keyed by id, with the columns MessageDao reads and writes.
 */
public final class XPushDatabase_Impl extends XPushDatabase {
    private static final String TABLE = "push_message";
    /**
     * This hash is written into room_master_table when the tables are created and passed to
     * RoomOpenHelper as both the current and the legacy hash. An existing file whose stored hash
     * matches neither fails to open.
     */
    private static final String IDENTITY = "3b7f0e52a1c94d6e8f2a7c1b9d0e4f61";

    /**
     * Volatile so that the unlocked first check in messageDao sees a DAO that another thread has
     * fully built.
     */
    private volatile MessageDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; a file at any other version goes through dropAllTables and then
        // createAllTables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // The NOT NULL flags here must match the notNull flags in onValidateSchema. id
                // alone is the primary key, so each message id has at most one row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (`id` INTEGER NOT NULL, `title` TEXT, `fallback_title` TEXT, `body` TEXT, `fallback_body` TEXT, `button_content` TEXT, `image` TEXT, `small_image` TEXT, `uri` TEXT, `style_type` INTEGER NOT NULL, `skip_frequency_control` INTEGER NOT NULL, `passive` INTEGER NOT NULL, `expire_time` INTEGER, `create_time` INTEGER, `message_type` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `extra` TEXT, `user_id` INTEGER NOT NULL, `badge_number` INTEGER NOT NULL, `server_key` TEXT, `push_version` INTEGER NOT NULL, `channel` INTEGER NOT NULL, `has_shown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // RoomOpenHelper reads this single fixed row on open to confirm that the file
                // belongs to this schema.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the push table is dropped; registered callbacks hear of the destructive
                // migration before the tables are created again.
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
                // The opened database is stored, and push_message tracking is set up, before user
                // callbacks run, so those callbacks can already query through Room.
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
                // Removes Room's full-text-search sync triggers before a migration; without such
                // tables there is nothing to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Sized for the 23 columns. Each entry gives the column's type, whether it is NOT
                // NULL, and its primary-key position, and all of these must equal what
                // TableInfo.read finds in the file.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(23);
                // Position 1 marks id as the only key column; every other column uses 0.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("fallback_title", new TableInfo.Column("fallback_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("fallback_body", new TableInfo.Column("fallback_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("button_content", new TableInfo.Column("button_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("small_image", new TableInfo.Column("small_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("style_type", new TableInfo.Column("style_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Boolean flags such as skip_frequency_control, passive and has_shown are stored
                // as non-null INTEGER 0 or 1.
                columns.put("skip_frequency_control", new TableInfo.Column("skip_frequency_control", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("passive", new TableInfo.Column("passive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // expire_time and create_time are the only nullable integers, so a message may
                // lack either time.
                columns.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("business_id", new TableInfo.Column("business_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("badge_number", new TableInfo.Column("badge_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("server_key", new TableInfo.Column("server_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("push_version", new TableInfo.Column("push_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("has_shown", new TableInfo.Column("has_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo(TABLE, columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo found = TableInfo.read(db, TABLE);
                if (!expected.equals(found)) {
                    // Both schemas go into the text so a mismatch shows which column differs; a
                    // false result makes RoomOpenHelper stop with an exception carrying this text.
                    return new RoomOpenHelper.ValidationResult(false, TABLE + "\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY, IDENTITY);
        // The configured factory opens the file under configuration.name and routes its create,
        // upgrade and open events through openHelper.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only push_message is observed; the two empty maps declare no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLE);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // Ending Room's transaction lets the invalidation tracker tell observers of the
            // deleted rows.
            beginTransaction();
            db.execSQL("DELETE FROM `" + TABLE + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // These steps run even when the delete throws. A full WAL checkpoint writes pending
            // pages into the main file before compaction, and the cursor is closed at once.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while the caller still
            // holds an outer one.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MessageDao messageDao() {
        // Fast path without the lock once the DAO exists; the second null check under the lock
        // keeps two threads from building two DAOs.
        if (dao != null) {
            return dao;
        }
        synchronized (this) {
            if (dao == null) {
                dao = new MessageDao(this);
            }
            return dao;
        }
    }
}
