/*
 * Binds the album rows of the loader's cursor. Each row is read into an Album when bound and shown
 * as its title and count, and its click hands that Album to the listener.
 */
package common.app.selector.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kwai.mv.R;

import common.app.selector.model.Album;

/**
 * The picker's album list (one row per album of the loader's cursor: its name and count); a tap
 * hands the album to {@link #onAlbumClick}.
 */
public class AlbumAdapter extends RecyclerCursorAdapter<AlbumAdapter.Holder> {

  public interface OnAlbumClickListener {
    void onAlbumClick(Album album);
  }

  public OnAlbumClickListener onAlbumClick;
  private final LayoutInflater inflater;

  public AlbumAdapter(Cursor cursor, Context context) {
    super(cursor);
    this.inflater = LayoutInflater.from(context);
  }

  static class Holder extends RecyclerView.ViewHolder {
    final TextView name;

    Holder(TextView view) {
      super(view);
      this.name = view;
    }
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The item layout's root must be a TextView, or this cast throws.
    return new Holder((TextView) inflater.inflate(R.layout.item_album_dir, parent, false));
  }

  @Override
  protected void onBindViewHolder(Holder holder, Cursor cursor, int position) {
    // The base adapter has already moved the cursor to this position, so the row read is the one
    // being bound.
    final Album album = Album.valueOf(cursor);
    // An album named Camera holding 12 items shows as "Camera (12)".
    holder.name.setText(album.getTitle() + " (" + album.count + ")");
    // The listener is read at click time, so one set after binding still gets the tap; with none
    // set the tap is ignored.
    holder.itemView.setOnClickListener(v -> {
      if (onAlbumClick != null) {
        onAlbumClick.onAlbumClick(album);
      }
    });
  }
}
