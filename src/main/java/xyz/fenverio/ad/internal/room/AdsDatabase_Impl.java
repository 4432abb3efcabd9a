/*
 * Room database implementation holding one table, show_count, with one row per ad unit id plus a
 * count and a date. createOpenHelper wires an anonymous delegate into a RoomOpenHelper. The SQLite
 * helper it returns calls that delegate to create the tables, drop them on a destructive
 * migration, validate the schema and notify registered callbacks. createInvalidationTracker
 * watches show_count, clearAllTables empties it, and getAdDao lazily creates one ShowCountDao per
 * instance.
 */
package xyz.fenverio.ad.internal.room;

import android.content.Context;

import app.ad.showcount.AdShowCountDao;
import app.ad.showcount.ShowCountDao;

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
import java.util.Set;

public final class AdsDatabase_Impl

    extends AdsDatabase
{
    /**
     * Set once by getAdDao. Being volatile lets the unsynchronized first check there see a fully
     * constructed dao.
     */
    public volatile AdShowCountDao showCountDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {

        // Schema version 2 and the two hash strings go to RoomOpenHelper. On open, it compares the
        // stored identity hash with the first string to decide between creating, migrating or
        // validating through this delegate.
        RoomOpenHelper roomOpenHelper = 
        new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            
            @Override 
            public void createAllTables(SupportSQLiteDatabase db) {
                
                SupportSQLiteDatabase sqliteDB = db ; 
                
                // ad_unit_id is the primary key, so each ad unit has at most one row; count and
                // date may not be null.
                sqliteDB.execSQL("CREATE TABLE IF NOT EXISTS `show_count` (`ad_unit_id` TEXT NOT NULL, `count` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`ad_unit_id`))");
                
                 sqliteDB = db ;
                 
                sqliteDB.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

                // Row 42 records the identity hash that RoomOpenHelper reads on later opens.
                // INSERT OR REPLACE keeps it a single row.
                sqliteDB.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be0295fa4d178a51f4a40d705bc02f1f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // After the drop, every registered callback gets onDestructiveMigration in list
                // order, with the list size read once before the loop.
                db.execSQL("DROP TABLE IF EXISTS `show_count`");
                
                List<RoomDatabase.Callback> list =   AdsDatabase_Impl .this . mCallbacks ;
                
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index = index +1 ) {
                        List<RoomDatabase.Callback> list_ = AdsDatabase_Impl.this.mCallbacks;
                        RoomDatabase.Callback callback = list_.get( index );
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {

                List<RoomDatabase.Callback> list = AdsDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for ( int index = 0; index < size; index = index +1 ) {
                        List<RoomDatabase.Callback> list_ = AdsDatabase_Impl.this.mCallbacks;
                        RoomDatabase.Callback callback = list_.get( index );
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                
                AdsDatabase_Impl roomDatabase = AdsDatabase_Impl.this;
                // The handle is stored in mDatabase and passed to internalInitInvalidationTracker(db)
                // before any callback in mCallbacks receives it.
                roomDatabase.mDatabase = db;
                roomDatabase.internalInitInvalidationTracker(db);
                
                List<RoomDatabase.Callback> list =   AdsDatabase_Impl.this . mCallbacks ;
                if (list != null) {

                    int size = list.size();
                    for ( int index = 0; index < size; index = index +1 ) {
                        List<RoomDatabase.Callback> list_ = AdsDatabase_Impl.this.mCallbacks;
                        RoomDatabase.Callback callback = list_.get( index );
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Runs before migrations and drops FTS sync triggers through DBUtil; onPostMigrate
                // does nothing afterwards.
                DBUtil.dropFtsSyncTriggers(db);
            }


            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {

                // The expected schema has three columns and no foreign keys or indices. Any extra
                // index or key in the real table makes validation fail.
                HashMap<String, TableInfo.Column> result = new HashMap<>(3);

                // All three columns are NOT NULL with no default. ad_unit_id is at primary-key
                // position 1, and the 0 on the others means they are outside the key.
                TableInfo.Column unitIdColumn = new TableInfo.Column("ad_unit_id", "TEXT" , true, 1, null, 1);
                result.put("ad_unit_id", unitIdColumn);
                TableInfo.Column countColumn = new TableInfo.Column("count", "INTEGER" , true, 0, null, 1);
                result.put("count", countColumn);
                TableInfo.Column dateColumn = new TableInfo.Column("date", "INTEGER" , true, 0, null, 1);
                result.put("date", dateColumn);

                HashSet foreignKeys = new HashSet(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);

                TableInfo expected = new TableInfo("show_count", result, foreignKeys, indices);
                TableInfo found = TableInfo.read(db, "show_count");

                // Any difference, such as a missing column, a changed type or an absent table,
                // fails validation. The message carries both descriptions so the mismatch can be
                // read off directly.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "show_count(xyz.fenverio.ad.internal.room.AdShowCount).\n Expected:\n"
                            + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

        }, "be0295fa4d178a51f4a40d705bc02f1f", "6b2459824a5daa1c98667eb2ef7d759c");
        
        Context mContext = config.context;
        String mName = config.name;

        // The null check runs after the helper is built but before any database file is created,
        // so a missing context fails with IllegalArgumentException.
        if (mContext == null)
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(mContext).name(mName).callback(roomOpenHelper).build();

        // roomOpenHelper is the callback, so the delegate above runs when the factory's helper
        // first opens the database.
        return  config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> mapView = new HashMap<>(0);
        HashMap<String, Set<String>> mapFields = new HashMap<>(0);
        // Only show_count is tracked, with no views or shadow tables, so writes to it invalidate
        // its observers.
        return new InvalidationTracker(this, mapView, mapFields, "show_count");
    }


    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            // Every row is removed inside a transaction. setTransactionSuccessful must come before
            // endTransaction for the delete to commit.
            db.execSQL("DELETE FROM `show_count`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, the WAL is fully checkpointed and then VACUUM reclaims
            // space. VACUUM is skipped while an enclosing transaction is still open, since SQLite
            // cannot vacuum inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AdShowCountDao getAdDao() {
        
        AdShowCountDao showCountDao;
        // Double-checked locking: the fast path returns without a lock, and the recheck under the
        // lock ensures that concurrent first callers create only one ShowCountDao.
        if (this.showCountDao != null) {
            return this.showCountDao;
        }
        synchronized (this) {
            if (this.showCountDao == null) {
                this.showCountDao = new ShowCountDao(this);
            }
            showCountDao = this.showCountDao;
        }
        return showCountDao;
    }
}
