package common.app.selector.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import common.app.selector.loader.AlbumLoader;

/**
 * One folder of local media as the album list shows it: its bucket id (null for all media), name,
 * cover file and how many items it holds.
 */
public class Album implements Parcelable {
  public final String id;
  public final String name;
  public final String coverPath;
  public final int count;

  public Album(String id, String name, String coverPath, int count) {
    this.id = id;
    this.name = name;
    this.coverPath = coverPath;
    this.count = count;
  }

  /** The album at the cursor's current row (a row of {@link AlbumLoader}'s cursor). */
  public static Album valueOf(Cursor cursor) {
    return new Album(
        cursor.getString(cursor.getColumnIndexOrThrow(AlbumLoader.COLUMN_ID)),
        cursor.getString(cursor.getColumnIndexOrThrow(AlbumLoader.COLUMN_NAME)),
        cursor.getString(cursor.getColumnIndexOrThrow(AlbumLoader.COLUMN_COVER)),
        cursor.getInt(cursor.getColumnIndexOrThrow(AlbumLoader.COLUMN_COUNT)));
  }

  public String getTitle() {
    return name;
  }

  /** Two albums are the same folder when their ids match. */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Album)) {
      return false;
    }
    String otherId = ((Album) o).id;
    return id == null ? otherId == null : id.equals(otherId);
  }

  @Override
  public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    dest.writeString(name);
    dest.writeString(coverPath);
    dest.writeInt(count);
  }

  public static final Creator<Album> CREATOR = new Creator<Album>() {
    @Override
    public Album createFromParcel(Parcel source) {
      return new Album(source.readString(), source.readString(), source.readString(), source.readInt());
    }

    @Override
    public Album[] newArray(int size) {
      return new Album[size];
    }
  };
}
