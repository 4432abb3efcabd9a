package xyz.fenverio.ad.internal.room;

import android.content.Context;

import app.ad.showcount.AdShowCountDao;
import app.ad.showcount.ShowCountDao;

import e0.z.g;
import e0.z.i;
import e0.z.j;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Room database with a single table, show_count, keyed by ad_unit_id.
 */
public final class AdsDatabase_Impl

    extends AdsDatabase
{
    /**
     * Set lazily by getAdDao. It is volatile so that the unlocked first check sees a fully
     * constructed DAO.
     */
    public volatile AdShowCountDao showCountDao;

    @Override
    public e0.b0.a.c a(e0.z.b config) {

        // The identity hash inserted in a must equal the first hash string passed below. Changing
        // the schema means changing both hashes, the CREATE statement and the checks in g
        // together.
        j roomOpenHelper = 
        new j(config, new j.a(2) {
            
            @Override 
            public void a(e0.b0.a.b db) {
                
                e0.b0.a.g.a sqliteDB = (e0.b0.a.g.a) db ; 
                
                // The columns created here must match the expected table built in g, or validation
                // fails when the database is opened.
                sqliteDB.a.execSQL("CREATE TABLE IF NOT EXISTS `show_count` (`ad_unit_id` TEXT NOT NULL, `count` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`ad_unit_id`))");
                
                 sqliteDB = (e0.b0.a.g.a) db ;
                 
                sqliteDB.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");

                sqliteDB.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be0295fa4d178a51f4a40d705bc02f1f')");
            }

            @Override
            public void b(e0.b0.a.b db) {
                ((e0.b0.a.g.a) db).a.execSQL("DROP TABLE IF EXISTS `show_count`");
                
                List<i.b> list =   AdsDatabase_Impl .this . h_3 ;
                
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index = index +1 ) {
                        List<i.b> list_ = AdsDatabase_Impl.this.h_3;
                        i.b callback = list_.get( index );
                        callback.b();
                    }
                }
            }

            @Override
            public void c(e0.b0.a.b db) {

                List<i.b> list = AdsDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for ( int index = 0; index < size; index = index +1 ) {
                        List<i.b> list_ = AdsDatabase_Impl.this.h_3;
                        i.b callback = list_.get( index );
                        callback.a();
                    }
                }
            }

            @Override
            public void d(e0.b0.a.b db) {
                
                i roomDatabase = AdsDatabase_Impl.this;
                // The handle is stored in a_4 and passed to a(db) before any callback in h_3
                // receives it.
                roomDatabase.a_4 = db;
                roomDatabase.a(db);
                
                List<i.b> list =   AdsDatabase_Impl.this . h_3 ;
                if (list != null) {

                    int size = list.size();
                    for ( int index = 0; index < size; index = index +1 ) {
                        List<i.b> list_ = AdsDatabase_Impl.this.h_3;
                        i.b callback = list_.get( index );
                        callback.a(db);
                    }
                }
            }

            @Override
            public void e(e0.b0.a.b db) {
            }

            @Override
            public void f(e0.b0.a.b db) {
                e0.z.r.b.a(db);
            }


            @Override
            public j.b g(e0.b0.a.b db) {

                // This must mirror the CREATE statement in a. ad_unit_id is the only primary key
                // column, all three columns are NOT NULL, and there are no foreign keys or
                // indices.
                HashMap<String, e0.z.r.d.a> result = new HashMap<>(3);

                e0.z.r.d.a unitIdColumn = new e0.z.r.d.a("ad_unit_id", "TEXT" , true, 1, null, 1);
                result.put("ad_unit_id", unitIdColumn);
                e0.z.r.d.a countColumn = new e0.z.r.d.a("count", "INTEGER" , true, 0, null, 1);
                result.put("count", countColumn);
                e0.z.r.d.a dateColumn = new e0.z.r.d.a("date", "INTEGER" , true, 0, null, 1);
                result.put("date", dateColumn);

                HashSet foreignKeys = new HashSet(0);
                HashSet<e0.z.r.d.d_2> indices = new HashSet<>(0);

                e0.z.r.d expected = new e0.z.r.d("show_count", result, foreignKeys, indices);
                e0.z.r.d found = e0.z.r.d.a(db, "show_count");

                // On a mismatch, false is returned along with both the expected and the found
                // table descriptions for the error message.
                if (!expected.equals(found)) {
                    return new j.b(false, "show_count(xyz.fenverio.ad.internal.room.AdShowCount).\n Expected:\n"
                            + expected + "\n Found:\n" + found);
                }
                return new j.b(true, null);
            }

        }, "be0295fa4d178a51f4a40d705bc02f1f", "6b2459824a5daa1c98667eb2ef7d759c");
        
        Context mContext = config.b;
        String mName = config.c;

        // A null context stops creation here, even though the open helper above is already built.
        if (mContext == null)
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        
        e0.b0.a.c.b configuration = new e0.b0.a.c.b(mContext, mName, roomOpenHelper, false);

        return  config.a.a(configuration);
    }

    @Override
    public g d() {
        HashMap<String, String> mapView = new HashMap<>(0);
        HashMap<String, Set<String>> mapFields = new HashMap<>(0);
        // Invalidation tracking covers only show_count and no views.
        return new g(this, mapView, mapFields, "show_count");
    }


    @Override
    public AdShowCountDao getAdDao() {
        
        AdShowCountDao showCountDao;
        // Double-checked locking. The lock is taken only while the DAO is unset, so at most one
        // ShowCountDao is ever created.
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
