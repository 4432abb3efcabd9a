/*
 * Room data-access code for the im_users table, mapping ImUser objects to rows of id, name and
 * avatarUrl. The constructor prepares statement adapters for inserting and updating single users.
 * findByIds builds a SELECT sized to its arguments and reads each row back into a new ImUser. All
 * SQL here goes through the one RoomDatabase passed in.
 */
package app.im.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.kwai.mv.message.im.user.ImUser;

import java.util.ArrayList;
import java.util.List;

public final class ImUserDaoImpl implements ImUserDao {
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so a row that would break a table constraint is skipped instead of
   * raising an error.
   */
  public final EntityInsertionAdapter<ImUser> __insertionAdapterOfImUser;

  /**
   * UPDATE OR ABORT makes a constraint violation fail the statement.
   */
  public final EntityDeletionOrUpdateAdapter<ImUser> __updateAdapterOfImUser;

  public ImUserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImUser = new EntityInsertionAdapter<ImUser>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `im_users` (`id`,`name`,`avatarUrl`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImUser value) {
        // Each nullable string is bound as SQL NULL rather than passed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarUrl());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<ImUser>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `im_users` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImUser value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfImUser = new EntityDeletionOrUpdateAdapter<ImUser>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `im_users` SET `id` = ?,`name` = ?,`avatarUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImUser value) {
        // Parameters 1 to 3 fill the SET values and parameter 4 repeats the id for the WHERE
        // clause, so an ImUser rewrites the row that has its own id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatarUrl());
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
  }

  @Override
  public List<ImUser> findByIds(String... ids) {
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from im_users where id in (");
    final int _inputSize = ids.length;
    // Writes one placeholder per id, so three ids give "in (?,?,?)" and the argument count matches
    // the binds below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id is bound as NULL, which under SQL IN rules never matches a row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, and a missing column throws instead
      // of reading wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final List<ImUser> _result = new ArrayList<ImUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImUser _item_1;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _item_1 = new ImUser(_tmpId,_tmpName,_tmpAvatarUrl);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading throws; after release
      // the statement must not be used again.
      _cursor.close();
      _statement.release();
    }
  }
}
