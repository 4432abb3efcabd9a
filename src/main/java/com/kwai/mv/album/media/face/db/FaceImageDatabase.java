/*
 * Keeps one process-wide Room database of scanned folders and images, built on the first get()
 * call.
 */
package com.kwai.mv.album.media.face.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.main.core.album.media.face.db.album.AlbumDao;
import app.main.core.album.media.face.db.image.ImageDao;

/** The face scan's database ("face_image.db"): the folders and images scanned, implemented by FaceImageDatabase_Impl. */
public abstract class FaceImageDatabase extends RoomDatabase {
  private static volatile FaceImageDatabase instance;

  public abstract AlbumDao albumDao();

  public abstract ImageDao imageDao();

  public static FaceImageDatabase get(Context context) {
    // The volatile field lets later calls skip the lock once the instance has been set.
    if (instance == null) {
      synchronized (FaceImageDatabase.class) {
        if (instance == null) {
          // Passing the application context keeps the database from holding an activity. A schema
          // change with no migration drops and rebuilds the tables.
          instance = Room.databaseBuilder(context.getApplicationContext(), FaceImageDatabase.class,
              "face_image.db").fallbackToDestructiveMigration().build();
        }
      }
    }
    return instance;
  }
}
