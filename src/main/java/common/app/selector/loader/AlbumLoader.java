package common.app.selector.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import app.core.mv.album.media.local.data.MediaType;

import com.kwai.mv.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the folders of local media of one type for the album list: a cursor with one row for all
 * media first, then one row per folder (in the order of their newest item), each with its cover
 * (the newest file) and count. The loaded cursor goes to {@link Callbacks}.
 */
public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {

  public static final String COLUMN_ID = "bucket_id";
  public static final String COLUMN_NAME = "bucket_display_name";
  public static final String COLUMN_COVER = "cover_path";
  public static final String COLUMN_COUNT = "count";

  /** Gets the album cursor when it is loaded and when it goes away. */
  public interface Callbacks {
    void onLoadFinished(Cursor cursor);

    void onLoaderReset();
  }

  public final MediaType mediaType;
  public LoaderManager loaderManager;
  public Callbacks callbacks;
  /** The row of the album shown, kept across reloads. */
  public int position;
  private Context context;

  public AlbumLoader(MediaType mediaType) {
    this.mediaType = mediaType;
  }

  public void init(FragmentActivity activity, Callbacks callbacks) {
    this.context = activity.getApplicationContext();
    this.loaderManager = LoaderManager.getInstance(activity);
    this.callbacks = callbacks;
  }

  @NonNull
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    return new AlbumCursorLoader(context, mediaType);
  }

  @Override
  public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
    if (callbacks != null) {
      callbacks.onLoadFinished(cursor);
    }
  }

  @Override
  public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    if (callbacks != null) {
      callbacks.onLoaderReset();
    }
  }

  /** Reads MediaStore on the loader's thread and folds the files into one row per folder. */
  static class AlbumCursorLoader extends AsyncTaskLoader<Cursor> {
    private final MediaType mediaType;
    private Cursor result;

    AlbumCursorLoader(Context context, MediaType mediaType) {
      super(context);
      this.mediaType = mediaType;
    }

    @Override
    protected void onStartLoading() {
      if (result != null) {
        deliverResult(result);
      } else {
        forceLoad();
      }
    }

    @Override
    public void deliverResult(Cursor data) {
      result = data;
      super.deliverResult(data);
    }

    @Override
    public Cursor loadInBackground() {
      Uri uri = mediaType == MediaType.VIDEO
          ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
          : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      String[] projection = {
          MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID,
          MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
      Map<String, Object[]> folders = new LinkedHashMap<>();
      String allCover = null;
      int allCount = 0;
      Cursor media = getContext().getContentResolver().query(uri, projection, null, null,
          MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
      if (media != null) {
        try {
          while (media.moveToNext()) {
            String path = media.getString(0);
            String bucketId = media.getString(1);
            if (path == null || bucketId == null) {
              continue;
            }
            if (allCover == null) {
              allCover = path;
            }
            allCount++;
            Object[] row = folders.get(bucketId);
            if (row == null) {
              String name = media.getString(2);
              row = new Object[] {bucketId, name == null ? "" : name, path, 0};
              folders.put(bucketId, row);
            }
            row[3] = (Integer) row[3] + 1;
          }
        } finally {
          media.close();
        }
      }
      MatrixCursor cursor = new MatrixCursor(
          new String[] {COLUMN_ID, COLUMN_NAME, COLUMN_COVER, COLUMN_COUNT});
      cursor.addRow(new Object[] {null, getContext().getString(R.string.album_dir_all), allCover, allCount});
      for (Object[] row : folders.values()) {
        cursor.addRow(row);
      }
      return cursor;
    }
  }
}
