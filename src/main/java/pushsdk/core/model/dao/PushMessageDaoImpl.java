package pushsdk.core.model.dao;

import androidx.room.RoomDatabase;

/** PushMessageDao over the older push database. */
public final class PushMessageDaoImpl implements PushMessageDao {
    private final RoomDatabase mDatabase;

    public PushMessageDaoImpl(RoomDatabase database) {
        mDatabase = database;
    }
}
