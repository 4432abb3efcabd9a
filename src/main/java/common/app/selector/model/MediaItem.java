package common.app.selector.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One slot of the picker's selection: the file picked for it (null while the slot is empty) and
 * where it came from ("album", "camera" or "library").
 */
public class MediaItem implements Parcelable {
  public String media;
  public String source;

  public MediaItem() {
  }

  public MediaItem(String media, String source) {
    this.media = media;
    this.source = source;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(media);
    dest.writeString(source);
  }

  public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
    @Override
    public MediaItem createFromParcel(Parcel source) {
      return new MediaItem(source.readString(), source.readString());
    }

    @Override
    public MediaItem[] newArray(int size) {
      return new MediaItem[size];
    }
  };
}
