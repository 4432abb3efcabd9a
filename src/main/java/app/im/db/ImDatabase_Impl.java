/*
 * Builds the open helper Room uses for the one im_users table. A first open creates the table and
 * stores the identity hash, each open starts invalidation tracking and runs the registered
 * callbacks, and the table found on disk is checked against the expected shape. The DAO is made
 * lazily and cached; clearAllTables empties the table, then checkpoints and vacuums.
 */
package app.im.db;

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
 * The Room implementation of the IM user database (what Room's processor would generate): one
 * table, im_users, keyed by id, with the columns ImUserDaoImpl reads and writes.
 */
public final class ImDatabase_Impl extends ImDatabase {
    private static final String TABLE = "im_users";
    /**
     * Written into room_master_table and passed as both identity hashes, so Room can tell whether
     * the stored schema matches this one.
     */
    private static final String IDENTITY = "9c2d41f07a6b4e38b15e0d7f3a82c6e4";

    private volatile ImUserDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; a stored database at another version takes the migration path, which
        // the builder's destructive fallback turns into drop and recreate.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is the non-null text primary key, so two rows cannot share an id; name and
                // avatarUrl may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE + "` (`id` TEXT NOT NULL, `name` TEXT, `avatarUrl` TEXT, PRIMARY KEY(`id`))");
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
                // The database is stored before tracking starts, and the callbacks run last, once
                // it is ready.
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
                // Expected: id as non-null TEXT at primary-key position 1, name and avatarUrl as
                // nullable TEXT, no foreign keys or indices; any difference fails validation, with
                // both shapes in the message.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(3);
                columns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo(TABLE, columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo found = TableInfo.read(db, TABLE);
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, TABLE + "\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY, IDENTITY);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only im_users is watched for changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLE);
    }

    @Override
    public void clearAllTables() {
        // Blocking writes follow, so the main thread is refused.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `" + TABLE + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs even when the delete throws: a full checkpoint moves the changes into the main
            // file, then VACUUM, which cannot run inside a transaction, shrinks it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ImUserDao imUserDao() {
        // The volatile field is read without a lock first; the lock on this database then makes
        // sure only one ImUserDaoImpl is created.
        if (dao != null) {
            return dao;
        }
        synchronized (this) {
            if (dao == null) {
                dao = new ImUserDaoImpl(this);
            }
            return dao;
        }
    }
}
