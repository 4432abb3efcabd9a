/*
 * Keeps one database per process for push messages, built lazily under a lock and exposing the
 * push message DAO. MIGRATION_1_2 adds a push_type column so that a version-1 file reaches the
 * version-2 schema.
 */
package com.android.kwai.foundation.push.model.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import pushsdk.core.model.dao.PushMessageDao;

public abstract class PushDatabase extends RoomDatabase {
  public abstract PushMessageDao getPushMessageDao();

  /**
   * Volatile so that a thread passing the unlocked null check sees a fully built database.
   */
  public static volatile PushDatabase instance;

  public static PushDatabase getDatabase(final Context context) {
    if (instance == null) {
      synchronized (PushDatabase.class) {
        if (instance == null) {
          RoomDatabase.Builder<PushDatabase> databaseBuilder = Room.databaseBuilder(context, PushDatabase.class, "kkx_push.db");
          // The migration must be registered before build() so that opening a version-1 file runs
          // it.
          databaseBuilder.addMigrations(MIGRATION_1_2);
          instance = databaseBuilder.build();
        }
      }
    }
    return instance;
  }

  public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE push_message  ADD COLUMN push_type INTEGER");
    }
  };

}
