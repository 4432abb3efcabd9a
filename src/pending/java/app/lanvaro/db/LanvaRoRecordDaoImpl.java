package app.lanvaro.db;

import android.database.Cursor;
import android.support.v4.media.session.MediaSessionCompat;

import app.lanvaro.model.LanvaRoRecord;

import e0.b0.a.f;
import e0.z.c;
import e0.z.d;
import e0.z.i;
import e0.z.k;
import e0.z.n;

import java.util.ArrayList;
import java.util.List;

public final class LanvaRoRecordDaoImpl implements LanvaRoRecordDao {

    public final i database;

    public final d<LanvaRoRecord> insertionAdapter;

    public final c<LanvaRoRecord> updateAdapter;

    public LanvaRoRecordDaoImpl(i database) {
        this.database = database;
        // Bind positions 1 to 6 must follow the column order in the INSERT text below. Null
        // strings are bound as NULL, not as empty text.
        this.insertionAdapter = new d<LanvaRoRecord>(database) {

            @Override
            public void a(f statement, LanvaRoRecord value) {
                LanvaRoRecord lanvaRoRecord = value;
                statement.bindLong(1, lanvaRoRecord.id);
                String str = lanvaRoRecord.name;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = lanvaRoRecord.coverUrl;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                String str3 = lanvaRoRecord.resourceUrl;
                if (str3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str3);
                }
                String str4 = lanvaRoRecord.resourceMd5;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str4);
                }
                statement.bindLong(6, lanvaRoRecord.lastUseTimestamp);
            }

            @Override
            public String c() {
                // OR REPLACE makes a row that hits a uniqueness conflict replace the existing row
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `music_effect_record` (`id`,`name`,`cover_url`,`resource_url`,`resource_md5`,`last_use_timestamp`) VALUES (?,?,?,?,?,?)";
            }
        };
        new c<LanvaRoRecord>(database) {
            @Override
            public void a(f statement, LanvaRoRecord value) {
                statement.bindLong(1, value.id);
            }

            @Override
            public String c() {
                return "DELETE FROM `music_effect_record` WHERE `id` = ?";
            }
        };
        // Binds seven values: positions 1 to 6 feed SET and position 7 feeds WHERE. Both id
        // bindings use the same value, so an update never moves a row to a new id.
        this.updateAdapter = new c<LanvaRoRecord>(database) {
            @Override
            public void a(f statement, LanvaRoRecord value) {
                LanvaRoRecord lanvaRoRecord = value;
                statement.bindLong(1, lanvaRoRecord.id);
                String str = lanvaRoRecord.name;
                if (str == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str);
                }
                String str2 = lanvaRoRecord.coverUrl;
                if (str2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str2);
                }
                String str3 = lanvaRoRecord.resourceUrl;
                if (str3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, str3);
                }
                String str4 = lanvaRoRecord.resourceMd5;
                if (str4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, str4);
                }
                statement.bindLong(6, lanvaRoRecord.lastUseTimestamp);
                statement.bindLong(7, lanvaRoRecord.id);
            }

            @Override
            public String c() {
                // If the SET values conflict with another row, OR REPLACE drops that row instead
                // of aborting.
                return "UPDATE OR REPLACE `music_effect_record` SET `id` = ?,`name` = ?,`cover_url` = ?,`resource_url` = ?,`resource_md5` = ?,`last_use_timestamp` = ? WHERE `id` = ?";
            }
        };
        new n(database) {
            @Override
            public String c() {
                return "delete from music_effect_record";
            }
        };
    }

    @Override
    public LanvaRoRecord getById(long id) {
        LanvaRoRecord lanvaRoRecord;
        k query = k.a("select * from music_effect_record where id = ?", 1);
        query.bindLong(1, id);
        this.database.b();
        Cursor cursor = e0.z.r.b.a(this.database, query, false, null);
        try {
            int idColumn = MediaSessionCompat.a(cursor, "id");
            int nameColumn = MediaSessionCompat.a(cursor, "name");
            int coverUrlColumn = MediaSessionCompat.a(cursor, "cover_url");
            int resourceUrlColumn = MediaSessionCompat.a(cursor, "resource_url");
            int resourceMd5Column = MediaSessionCompat.a(cursor, "resource_md5");
            int lastUseTimestampColumn = MediaSessionCompat.a(cursor, "last_use_timestamp");
            // An unknown id yields null, not an exception.
            if (cursor.moveToFirst()) {
                lanvaRoRecord = new LanvaRoRecord(cursor.getLong(idColumn), cursor.getString(nameColumn), cursor.getString(coverUrlColumn), cursor.getString(resourceUrlColumn), cursor.getString(resourceMd5Column), cursor.getLong(lastUseTimestampColumn));
            } else {
                lanvaRoRecord = null;
            }
            return lanvaRoRecord;
        } finally {
            cursor.close();
            query.b();
        }
    }

    @Override
    public List<LanvaRoRecord> getAllOrderByLastUse() {
        // Only id and timestamp are selected, in ascending order, so the least recently used
        // record comes first.
        k query = k.a("select id, last_use_timestamp from music_effect_record order by last_use_timestamp", 0);
        this.database.b();
        Cursor cursor = e0.z.r.b.a(this.database, query, false, null);
        try {
            int idColumn = MediaSessionCompat.a(cursor, "id");
            int lastUseTimestampColumn = MediaSessionCompat.a(cursor, "last_use_timestamp");
            List<LanvaRoRecord> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // name, URLs and md5 are always null here. Load a full record with getById before
                // using those fields.
                arrayList.add(new LanvaRoRecord(cursor.getLong(idColumn), null, null, null, null, cursor.getLong(lastUseTimestampColumn)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.b();
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        this.database.b();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from music_effect_record where id in(");
        // The loop below binds exactly ids.size() values, so the placeholder count must match the
        // list size.
        e0.z.r.c.a(sb, ids.size());
        String sql = sb.append(")").toString();
        e0.b0.a.d compileStatement = this.database.a(sql);
        // Positions are 1-based and follow list order. For ids [7, 9] the statement gets 7 at
        // position 1 and 9 at position 2.
        int i = 1;
        for (Long l : ids) {
            if (l == null) {
                // A NULL inside IN(...) never equals any id, so a null element deletes nothing.
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l);
            }
            i++;
        }
        this.database.c();
        e0.b0.a.g.f statement = (e0.b0.a.g.f) compileStatement;
        try {
            statement.b();
            // Reached only if statement.b() returned normally.
            this.database.m();
        } finally {
            // In finally, so it runs whether or not execution threw.
            this.database.e();
        }
    }
}
