/*
 * Base RecyclerView adapter that holds its rows in a list and leaves item view creation and
 * binding to subclasses. onCreateViewHolder wraps each subclass view in a CachedViewHolder, and
 * the platform onBindViewHolder casts the holder back before calling the typed overload.
 */
package ui.list.refresh;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.DataSource;
import app.base.core.ItemSource;
import app.common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter implements DataSource<T>, ItemSource<T> {
    public List<T> items;

    /**
     * Copies the list, so later adds or removals on the caller's list do not reach the adapter,
     * and redraws every row.
     */
    public void setData(List<T> list) { this.items = new ArrayList<>(list); notifyDataSetChanged(); }
    @Override
    public List<T> getData() { return items; }
    @Override
    public T getItem(int position) {
        // Returns null instead of throwing when the list is empty or missing, or when the position
        // is out of range.
        return AppUtils.isEmptyObject(items) ? null : (position >= 0 && position < items.size() ? items.get(position) : null);
    }
    @Override
    public int getItemCount() { return AppUtils.isEmptyObject(items) ? 0 : items.size(); }
    public abstract void onBindViewHolder(@NonNull CachedViewHolder holder, int pos);
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { onBindViewHolder((CachedViewHolder) holder, position); }
    public abstract View createItemView(@NonNull ViewGroup parent, int viewType);
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { return new CachedViewHolder(this.createItemView(parent, viewType)); }
}
