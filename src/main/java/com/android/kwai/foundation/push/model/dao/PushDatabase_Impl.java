/*
 * Supplies the concrete database used at schema version 2, with one table, push_message.
 * createOpenHelper wires callbacks that create, drop, open and validate that table. The
 * invalidation tracker watches push_message, and the DAO is built once per database on first
 * request. Room calls the delegate to create the schema on a new file. On an older file the
 * registered migrations run and validateMigration then checks the result, aborting the open on any
 * mismatch. onOpen stores the live connection and starts invalidation tracking before any user
 * callbacks run.
 */
package com.android.kwai.foundation.push.model.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import pushsdk.core.model.dao.PushMessageDao;
import pushsdk.core.model.dao.PushMessageDaoImpl;

public final class PushDatabase_Impl extends PushDatabase {
  /**
   * Set at most once, under the lock in getPushMessageDao; volatile lets the unlocked fast path
   * see the finished object.
   */
  public volatile PushMessageDao pushMessageDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 2 here must equal the target of MIGRATION_1_2. The helper compares it with the
    // file's stored version to choose between creating the schema and migrating.
    RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Includes push_type, so a fresh install gets the same shape that a version-1 database
        // reaches through the ALTER TABLE migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_message` (`id` TEXT NOT NULL, `title` TEXT, `body` TEXT, `uri` TEXT, `offline_expire_millis` INTEGER, `create_time` INTEGER, `image` TEXT, `style` INTEGER, `server_key` TEXT, `small_picture` TEXT, `badge` INTEGER, `heads_up` INTEGER, `priority` INTEGER, `skip_frequency_control` INTEGER, `message_type` INTEGER, `channel` TEXT, `has_shown` INTEGER, `push_type` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored in row 42 is the same string passed to RoomOpenHelper below,
        // which compares the two when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '675a3e3f166efbf964a9901893711eaf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `push_message`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were added to the builder; otherwise each one is
        // called in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The order is: store the connection, set up invalidation tracking on it, then notify
        // callbacks.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // The expected schema is built column by column: 1 marks id as the first primary key
        // column, 0 marks a non-key column, and only id is NOT NULL. A migrated file's push_type,
        // added as nullable INTEGER, matches ("push_type", "INTEGER", false, 0).
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(18);
        _columnsPushMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPushMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPushMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsPushMessage.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsPushMessage.put("offline_expire_millis", new TableInfo.Column("offline_expire_millis", "INTEGER", false, 0));
        _columnsPushMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
        _columnsPushMessage.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsPushMessage.put("style", new TableInfo.Column("style", "INTEGER", false, 0));
        _columnsPushMessage.put("server_key", new TableInfo.Column("server_key", "TEXT", false, 0));
        _columnsPushMessage.put("small_picture", new TableInfo.Column("small_picture", "TEXT", false, 0));
        _columnsPushMessage.put("badge", new TableInfo.Column("badge", "INTEGER", false, 0));
        _columnsPushMessage.put("heads_up", new TableInfo.Column("heads_up", "INTEGER", false, 0));
        _columnsPushMessage.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
        _columnsPushMessage.put("skip_frequency_control", new TableInfo.Column("skip_frequency_control", "INTEGER", false, 0));
        _columnsPushMessage.put("message_type", new TableInfo.Column("message_type", "INTEGER", false, 0));
        _columnsPushMessage.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsPushMessage.put("has_shown", new TableInfo.Column("has_shown", "INTEGER", false, 0));
        _columnsPushMessage.put("push_type", new TableInfo.Column("push_type", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("push_message", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        // Reads the table as it actually exists; any difference in columns, keys or indices
        // throws, so the app stops rather than running on a wrong table.
        final TableInfo _existingPushMessage = TableInfo.read(_db, "push_message");
        if (! _infoPushMessage.equals(_existingPushMessage)) {
          throw new IllegalStateException("Migration didn't properly handle push_message(com.android.kwai.foundation.push.model.bean.PushMessage).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "675a3e3f166efbf964a9901893711eaf", "65c0cd5030ea662d6ab8d791d7cf2be0");
    // The helper opens the file named in the builder config and reports lifecycle events through
    // _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views; push_message is the only
    // observed table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "push_message");
  }

  @Override
  public void clearAllTables() {
    // Removes all rows but keeps the table and room_master_table.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `push_message`");
  }

  @Override
  public PushMessageDao getPushMessageDao() {
    // A set DAO is returned without locking; otherwise the check is repeated under the database's
    // own lock so that only one instance is made.
    if (pushMessageDao != null) {
      return pushMessageDao;
    } else {
      synchronized(this) {
        if(pushMessageDao == null) {
          pushMessageDao = new PushMessageDaoImpl(this);
        }
        return pushMessageDao;
      }
    }
  }
}
