/*
 * Keeps one process-wide Room database, built on first use through double-checked locking on the
 * volatile field.
 */
package push.core.message;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.push.dao.MessageDao;

/** The push library's own database ("xpush_message.db"): the received pushes. */
public abstract class XPushDatabase extends RoomDatabase {
    private static volatile XPushDatabase instance;

    public abstract MessageDao messageDao();

    public static XPushDatabase get(Context context) {
        if (instance == null) {
            synchronized (XPushDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an activity.
                    // A schema change with no migration drops and recreates the tables, which
                    // loses the stored pushes.
                    instance = Room.databaseBuilder(context.getApplicationContext(), XPushDatabase.class,
                            "xpush_message.db").fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}
