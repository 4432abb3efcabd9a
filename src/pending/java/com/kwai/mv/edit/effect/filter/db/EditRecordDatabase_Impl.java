package com.kwai.mv.edit.effect.filter.db;

import android.content.Context;

import app.mv.core.edit.effect.filter.db.dao.FilterRecordDao;
import app.mv.core.edit.effect.filter.db.dao.FilterRecordDaoImpl;

import e0.z.g;
import e0.z.i;
import e0.z.j;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds one table, filter_record, keyed by id. The CREATE TABLE in a(), the expected columns in
 * g() and the identity string must change together.
 */
public final class EditRecordDatabase_Impl extends EditRecordDatabase {
    public volatile FilterRecordDao editRecordDao;

    @Override // e0.z.i
    public e0.b0.a.c a(e0.z.b configuration) {
        j openHelper = new j(configuration, new j.a(1) {
            @Override // e0.z.j.a
            public void a(e0.b0.a.b db) {
                e0.b0.a.g.a frameworkDb = (e0.b0.a.g.a) db;
                // Only id and last_use_timestamp are NOT NULL. Readers must handle a null name,
                // sequence, URL or md5.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `filter_record` (`id` INTEGER NOT NULL, `name` TEXT, `sequence` INTEGER, `cover_url` TEXT, `resource_url` TEXT, `resource_md5` TEXT, `last_use_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Must equal the first string passed to the constructor after the callback object.
                // Nothing here checks that the two agree.
                frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb0bd70b2bf5ae126890cc0146e5b522')");
            }

            @Override // e0.z.j.a
            public void b(e0.b0.a.b db) {
                ((e0.b0.a.g.a) db).a.execSQL("DROP TABLE IF EXISTS `filter_record`");
                // A null list means nothing to notify. size is taken once, so entries appended
                // during the loop are skipped.
                List<i.b> list = EditRecordDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EditRecordDatabase_Impl.this.h_3.get(i).b();
                    }
                }
            }

            @Override // e0.z.j.a
            public void c(e0.b0.a.b db) {
                List<i.b> list = EditRecordDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EditRecordDatabase_Impl.this.h_3.get(i).a();
                    }
                }
            }

            @Override // e0.z.j.a
            public void d(e0.b0.a.b db) {
                EditRecordDatabase_Impl editRecordDatabase_Impl = EditRecordDatabase_Impl.this;
                editRecordDatabase_Impl.a_4 = db;
                editRecordDatabase_Impl.a(db);
                List<i.b> list = EditRecordDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        EditRecordDatabase_Impl.this.h_3.get(i).a(db);
                    }
                }
            }

            @Override // e0.z.j.a
            public void e(e0.b0.a.b db) {
            }

            @Override // e0.z.j.a
            public void f(e0.b0.a.b db) {
                e0.z.r.b.a(db);
            }

            @Override // e0.z.j.a
            public j.b g(e0.b0.a.b db) {
                // Capacity 7 covers all seven columns. last_use_timestamp is added through the
                // call below rather than by put.
                HashMap columns = new HashMap(7);
                // The true/false flags must mirror NOT NULL in the DDL, and the fourth argument is
                // nonzero only for id, the primary key. Any drift makes equals() below fail and
                // returns false with the expected and found descriptions.
                columns.put("id", new e0.z.r.d.a("id", "INTEGER", true, 1, null, 1));
                columns.put("name", new e0.z.r.d.a("name", "TEXT", false, 0, null, 1));
                columns.put("sequence", new e0.z.r.d.a("sequence", "INTEGER", false, 0, null, 1));
                columns.put("cover_url", new e0.z.r.d.a("cover_url", "TEXT", false, 0, null, 1));
                columns.put("resource_url", new e0.z.r.d.a("resource_url", "TEXT", false, 0, null, 1));
                columns.put("resource_md5", new e0.z.r.d.a("resource_md5", "TEXT", false, 0, null, 1));
                HashSet foreignKeys = e.d.c.a.a.a(columns, "last_use_timestamp", new e0.z.r.d.a("last_use_timestamp", "INTEGER", true, 0, null, 1), 0);
                e0.z.r.d expected = new e0.z.r.d("filter_record", columns, foreignKeys, new HashSet(0));
                e0.z.r.d found = e0.z.r.d.a(db, "filter_record");
                if (!expected.equals(found)) {
                    return new j.b(false, e.d.c.a.a.a("filter_record(com.kwai.mv.edit.effect.filter.db.bean.FilterRecord).\n Expected:\n", expected, "\n Found:\n", found));
                }
                return new j.b(true, null);
            }
        }, "eb0bd70b2bf5ae126890cc0146e5b522", "e66127d6d64124ca7176d74c7c364a45");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context throws IllegalArgumentException before anything is opened.
        if (context != null) {
            return configuration.a.a(new e0.b0.a.c.b(context, name, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // e0.z.i
    public g d() {
        return new g(this, new HashMap(0), new HashMap(0), "filter_record");
    }

    @Override // com.kwai.mv.edit.effect.filter.db.EditRecordDatabase
    public FilterRecordDao getEditRecordDao() {
        FilterRecordDao filterRecordDao;
        // After the first creation, the volatile read skips the lock. The recheck under the lock
        // ensures only one FilterRecordDaoImpl is made, even if threads race.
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
