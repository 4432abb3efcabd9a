/*
 * Implements Room's storage for two tables, album_info and image_info, and hands out lazily built
 * DAOs for them. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and
 * validates the version-1 schema. It then passes a configuration built from the
 * DatabaseConfiguration's context and name to the configured SQLite open-helper factory. onOpen
 * stores the opened database and starts invalidation tracking before notifying registered
 * callbacks, so change observers on both tables work. clearAllTables empties both tables in one
 * transaction and then compacts the file, and the two DAO accessors lock on the database instance
 * for their one-time construction.
 */
package com.kwai.mv.album.media.face.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.main.core.album.media.face.db.album.AlbumDao;
import app.main.core.album.media.face.db.album.AlbumDaoImpl;
import app.main.core.album.media.face.db.image.ImageDao;
import app.main.core.album.media.face.db.image.ImageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FaceImageDatabase_Impl extends FaceImageDatabase {
  /**
   * Cached DAO, declared volatile so that the unsynchronized fast-path read in albumDao sees a
   * fully constructed instance.
   */
  public volatile AlbumDao albumDao;

  public volatile ImageDao imageDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate for schema version 1; the two strings after it are identity hashes that
    // RoomOpenHelper compares with the hash stored in room_master_table to detect a schema
    // mismatch.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `album_info` (`id` TEXT NOT NULL, `name` TEXT, `path` TEXT, `modifiedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_info` (`id` INTEGER NOT NULL, `albumId` TEXT NOT NULL, `name` TEXT, `path` TEXT, `modifiedDate` INTEGER NOT NULL, `isFace` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps room_master_table at a single row holding the
        // current identity hash, even if creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '695113783901fdd866656ff4dcd91f25')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `album_info`");
        _db.execSQL("DROP TABLE IF EXISTS `image_info`");
        // Registered callbacks are told the data was wiped, because Room calls dropAllTables for
        // destructive migrations.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database before tracker setup and callbacks, so code run from them can
        // use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected album_info shape: id is the single primary-key column (position 1),
        // modifiedDate is NOT NULL, and name and path may be null.
        final HashMap<String, TableInfo.Column> _columnsAlbumInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsAlbumInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsAlbumInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAlbumInfo.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsAlbumInfo.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlbumInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlbumInfo = new TableInfo("album_info", _columnsAlbumInfo, _foreignKeysAlbumInfo, _indicesAlbumInfo);
        // Reads the live schema; any difference in columns, types, nullability, key position,
        // foreign keys or indices fails validation with a message showing both the expected and
        // the found table.
        final TableInfo _existingAlbumInfo = TableInfo.read(_db, "album_info");
        if (! _infoAlbumInfo.equals(_existingAlbumInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "album_info(com.kwai.mv.album.media.face.db.album.AlbumInfo).\n"
                  + " Expected:\n" + _infoAlbumInfo + "\n"
                  + " Found:\n" + _existingAlbumInfo);
        }
        // image_info follows the same pattern and adds albumId as NOT NULL text and isFace as a
        // NOT NULL integer; no foreign key ties albumId to album_info.
        final HashMap<String, TableInfo.Column> _columnsImageInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsImageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsImageInfo.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0, null, 1));
        _columnsImageInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsImageInfo.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsImageInfo.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
        _columnsImageInfo.put("isFace", new TableInfo.Column("isFace", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageInfo = new TableInfo("image_info", _columnsImageInfo, _foreignKeysImageInfo, _indicesImageInfo);
        final TableInfo _existingImageInfo = TableInfo.read(_db, "image_info");
        if (! _infoImageInfo.equals(_existingImageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "image_info(com.kwai.mv.album.media.face.db.image.ImageInfo).\n"
                  + " Expected:\n" + _infoImageInfo + "\n"
                  + " Found:\n" + _existingImageInfo);
        }
        // Both tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "695113783901fdd866656ff4dcd91f25", "1b2c30618796e8c6558ef07c8adc21e5");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    // The factory from the configuration picks the concrete SQLite helper; the RoomOpenHelper
    // callback drives creation, migration and validation when the database first opens.
    return config.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls unless the builder allowed them, since the deletes and VACUUM
    // block.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so no reader sees one table cleared and the other
      // still full.
      beginTransaction();
      _db.execSQL("DELETE FROM `album_info`");
      _db.execSQL("DELETE FROM `image_info`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletes into the main file;
      // the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite can't VACUUM inside a transaction, so when an outer transaction is still open the
      // file is left unshrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only the two real tables
    // are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "album_info","image_info");
  }

  @Override
  public AlbumDao albumDao() {
    // Double-checked lazy init: once the DAO exists it returns without locking; otherwise the null
    // check is repeated under the lock so that two racing threads build only one AlbumDaoImpl.
    if (albumDao != null) {
      return albumDao;
    } else {
      synchronized(this) {
        if(albumDao == null) {
          albumDao = new AlbumDaoImpl(this);
        }
        return albumDao;
      }
    }
  }

  @Override
  public ImageDao imageDao() {
    // Same double-checked pattern as albumDao, locking on the same database instance.
    if (imageDao != null) {
      return imageDao;
    } else {
      synchronized(this) {
        if(imageDao == null) {
          imageDao = new ImageDaoImpl(this);
        }
        return imageDao;
      }
    }
  }
}
