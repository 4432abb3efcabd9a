/*
 * Keeps one process-wide database, built on the first get under a lock on the class; the volatile
 * field lets later callers see the finished instance without locking.
 */
package app.im.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The app's IM user database ("im_users.db"), implemented by ImDatabase_Impl. */
public abstract class ImDatabase extends RoomDatabase {
    private static volatile ImDatabase instance;

    public abstract ImUserDao imUserDao();

    public static ImDatabase get(Context context) {
        if (instance == null) {
            synchronized (ImDatabase.class) {
                if (instance == null) {
                    // The application context keeps an activity from being held; a version change
                    // drops and recreates the tables.
                    instance = Room.databaseBuilder(context.getApplicationContext(), ImDatabase.class,
                            "im_users.db").fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}
