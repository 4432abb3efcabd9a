package com.kwai.mv.download.model.database;

import android.content.Context;

import app.download.dao.DownloadRecordDaoImpl;
import app.download.dao.RecordDao;

import e0.z.g;
import e0.z.i;
import e0.z.j;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Holds one table, download_record, keyed by url. The CREATE TABLE in a(), the expected columns in
 * g() and the identity string must be changed together.
 */
public final class KDownloadDatabase_Impl extends KDownloadDatabase {
    public volatile RecordDao downloadRecordDao;

    @Override // e0.z.i
    public e0.b0.a.c a(e0.z.b configuration) {
        j openHelper = new j(configuration, new j.a(1) {
            @Override // e0.z.j.a
            public void a(e0.b0.a.b db) {
                e0.b0.a.g.a frameworkDb = (e0.b0.a.g.a) db;
                // url is the primary key, so a second record for the same url conflicts with the
                // existing row instead of adding another.
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `download_record` (`url` TEXT NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`url`))");
                frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This string must stay equal to the first string passed to the constructor after
                // the callback object.
                frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '379d8f9045aad89e319b4b06c9bc64f1')");
            }

            @Override // e0.z.j.a
            public void b(e0.b0.a.b db) {
                ((e0.b0.a.g.a) db).a.execSQL("DROP TABLE IF EXISTS `download_record`");
                // A null list means there is nothing to notify. size is read once, so entries
                // added during the loop are not visited.
                List<i.b> list = KDownloadDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.h_3.get(i).b();
                    }
                }
            }

            @Override // e0.z.j.a
            public void c(e0.b0.a.b db) {
                List<i.b> list = KDownloadDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.h_3.get(i).a();
                    }
                }
            }

            @Override // e0.z.j.a
            public void d(e0.b0.a.b db) {
                KDownloadDatabase_Impl kDownloadDatabase_Impl = KDownloadDatabase_Impl.this;
                kDownloadDatabase_Impl.a_4 = db;
                kDownloadDatabase_Impl.a(db);
                List<i.b> list = KDownloadDatabase_Impl.this.h_3;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.h_3.get(i).a(db);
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
                // Must list the same columns, types, nullability and key as the CREATE TABLE in
                // a(). Any difference makes the comparison below fail and returns false with both
                // descriptions.
                HashMap columns = new HashMap(2);
                columns.put("url", new e0.z.r.d.a("url", "TEXT", true, 1, null, 1));
                HashSet foreignKeys = e.d.c.a.a.a(columns, "filePath", new e0.z.r.d.a("filePath", "TEXT", true, 0, null, 1), 0);
                e0.z.r.d expected = new e0.z.r.d("download_record", columns, foreignKeys, new HashSet(0));
                e0.z.r.d found = e0.z.r.d.a(db, "download_record");
                if (!expected.equals(found)) {
                    return new j.b(false, e.d.c.a.a.a("download_record(com.kwai.mv.download.model.database.bean.DownloadRecord).\n Expected:\n", expected, "\n Found:\n", found));
                }
                return new j.b(true, null);
            }
        }, "379d8f9045aad89e319b4b06c9bc64f1", "96f7d72a0ad7dd49b48d7be128a6b4fa");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected with IllegalArgumentException before anything is opened.
        if (context != null) {
            return configuration.a.a(new e0.b0.a.c.b(context, name, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // e0.z.i
    public g d() {
        return new g(this, new HashMap(0), new HashMap(0), "download_record");
    }

    @Override // com.kwai.mv.download.model.database.KDownloadDatabase
    public RecordDao downloadDao() {
        RecordDao recordDao;
        // Once the volatile field is set, this path skips the lock. The second check inside the
        // lock stops racing first calls from creating two DAOs.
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
