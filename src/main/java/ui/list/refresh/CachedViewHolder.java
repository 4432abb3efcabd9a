/*
 * View holder that caches findViewById results by id in a SparseArray, so each id is looked up in
 * the item view once per holder; getView casts to the caller's type unchecked.
 */
package ui.list.refresh;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CachedViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views;

    public CachedViewHolder(@NonNull View itemView)
    { super(itemView); this.views = new SparseArray<>(); }
    public <T extends View> T getView(int id) {
        View view = this.views.get(id);
        if (view == null) { view = this.itemView.findViewById(id); this.views.put(id, view); }
        return (T)view;
    }
}
