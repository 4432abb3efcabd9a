/*
 * Supplies Room with the open helper, invalidation tracker and DAO for a database that holds the
 * single model_record table, one row per templateId with its parts as text. createOpenHelper wraps
 * a delegate at schema version 1 that creates, drops, opens and checks the table. modelDao hands
 * out one shared DAO bound to this database. clearAllTables empties the table in a transaction and
 * then compacts the file.
 */
package app.elrerix.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.kwai.mv.facemagic.data.model.dao.ModelDao;
import com.kwai.mv.facemagic.data.model.dao.ModelDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds one table, model_record, keyed by templateId. The CREATE TABLE in createAllTables(), the
 * expected columns in onValidateSchema() and the identity string must be changed together.
 */
public final class FmMVDatabase_Impl extends FmMVDatabase {
    private volatile ModelDao _modelDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings after the delegate are the schema identity that is checked against
        // room_master_table on open, and a legacy form of it. The first must match the value
        // inserted in createAllTables, or Room treats the file as a different schema.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `model_record` (`templateId` INTEGER NOT NULL, `parts` TEXT NOT NULL, PRIMARY KEY(`templateId`))");
                // Storing the identity in the file lets Room detect, on a later open, that the
                // file was made with a different schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3c5e0f1d2b4c6e8f0a1b3c5d7e9f1a2')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `model_record`");
                // Runs when Room discards the tables instead of migrating, so registered callbacks
                // can react. mCallbacks may be null when no callbacks were added.
                List<RoomDatabase.Callback> list = mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set before the callbacks run, so the
                // callbacks work with an initialised database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = mCallbacks;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).onOpen(db);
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
                HashMap<String, TableInfo.Column> columns = new HashMap<>(2);
                // Expected columns: both are NOT NULL, templateId is at primary-key position 1,
                // and parts is outside the key (0). Any difference from the file, such as a
                // changed type, fails validation.
                columns.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("parts", new TableInfo.Column("parts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("model_record", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo found = TableInfo.read(db, "model_record");
                // A false result makes Room refuse the open and report the expected and found
                // table dumps, rather than work on a mismatched table.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "model_record(com.kwai.mv.facemagic.data.model.dao.ModelRecord).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a3c5e0f1d2b4c6e8f0a1b3c5d7e9f1a2", "5d0b8e2a4c6f1e3b5a7c9d1f3e5b7a9c");
        Context context = configuration.context;
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only model_record is tracked, so observers are notified of changes to that table alone.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "model_record");
    }

    @Override
    public void clearAllTables() {
        // Room's assertion throws on the main thread, because the delete and the VACUUM block on
        // disk.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `model_record`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint and VACUUM run after the transaction ends. VACUUM is skipped while an
            // outer transaction is still open, because SQLite cannot vacuum inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ModelDao modelDao() {
        // Double-checked locking: the volatile field gives later callers the DAO without locking,
        // and the synchronized block ensures only one ModelDao_Impl is created when two threads
        // ask at once.
        if (_modelDao != null) {
            return _modelDao;
        }
        synchronized (this) {
            if (_modelDao == null) {
                _modelDao = new ModelDao_Impl(this);
            }
            return _modelDao;
        }
    }
}
