package common.app.selector.adapter;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter over the rows of a cursor; {@link #swapCursor} puts in a new cursor (or none) and
 * redraws. The cursor is not closed here: its loader owns it.
 */
public abstract class RecyclerCursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

  protected Cursor cursor;

  protected RecyclerCursorAdapter(Cursor cursor) {
    this.cursor = cursor;
  }

  /** Binds the row the cursor has been moved to. */
  protected abstract void onBindViewHolder(VH holder, Cursor cursor, int position);

  public void swapCursor(Cursor newCursor) {
    if (newCursor == cursor) {
      return;
    }
    cursor = newCursor;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    if (isValid() && cursor.moveToPosition(position)) {
      onBindViewHolder(holder, cursor, position);
    }
  }

  @Override
  public int getItemCount() {
    return isValid() ? cursor.getCount() : 0;
  }

  private boolean isValid() {
    return cursor != null && !cursor.isClosed();
  }
}
