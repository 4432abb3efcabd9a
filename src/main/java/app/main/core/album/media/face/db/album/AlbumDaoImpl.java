package app.main.core.album.media.face.db.album;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kwai.mv.album.media.face.db.album.AlbumInfo;

/** AlbumDao over album_info; a folder seen again replaces its row. */
public final class AlbumDaoImpl implements AlbumDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AlbumInfo> __insertionAdapterOfAlbumInfo;

  public AlbumDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlbumInfo = new EntityInsertionAdapter<AlbumInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `album_info` (`id`,`name`,`path`,`modifiedDate`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AlbumInfo value) {
        stmt.bindString(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        stmt.bindLong(4, value.modifiedDate);
      }
    };
  }

  @Override
  public void insert(AlbumInfo album) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlbumInfo.insert(album);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
