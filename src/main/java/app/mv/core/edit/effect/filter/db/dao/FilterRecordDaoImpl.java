package app.mv.core.edit.effect.filter.db.dao;

import androidx.room.RoomDatabase;

/** The filter_record DAO over the database that made it. */
public final class FilterRecordDaoImpl implements FilterRecordDao {
    private final RoomDatabase database;

    public FilterRecordDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
