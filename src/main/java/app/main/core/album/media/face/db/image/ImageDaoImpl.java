package app.main.core.album.media.face.db.image;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kwai.mv.album.media.face.db.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/** ImageDao over image_info; an image scanned again replaces its row. */
public final class ImageDaoImpl implements ImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ImageInfo> __insertionAdapterOfImageInfo;

  public ImageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageInfo = new EntityInsertionAdapter<ImageInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `image_info` (`id`,`albumId`,`name`,`path`,`modifiedDate`,`isFace`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageInfo value) {
        stmt.bindLong(1, value.id);
        stmt.bindString(2, value.albumId);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.path == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.path);
        }
        stmt.bindLong(5, value.modifiedDate);
        stmt.bindLong(6, value.isFace ? 1 : 0);
      }
    };
  }

  @Override
  public void insert(ImageInfo image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageInfo.insert(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean contains(long id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM image_info WHERE id = ?", 1);
    _statement.bindLong(1, id);
    return count(_statement) > 0;
  }

  @Override
  public int countFaces() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM image_info WHERE isFace = ?", 1);
    _statement.bindLong(1, 1);
    return count(_statement);
  }

  @Override
  public List<String> facePaths() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT path FROM image_info WHERE isFace = ? ORDER BY modifiedDate DESC", 1);
    _statement.bindLong(1, 1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(0)) {
          _result.add(_cursor.getString(0));
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private int count(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
