package e.a.a.t1.recycler.adapter;

import app.base.core.model.list.item.diff.SameItemChecker;

import java.util.List;

/**
 * Compares two list snapshots by position. Neither list is modified here.
 */
public class DiffCallback<MODEL> extends androidx.recyclerview.widget.DiffUtil.Callback {

    public final List<MODEL> oldList;
    public final List<MODEL> newList;

    public DiffCallback(List<MODEL> oldList, List<MODEL> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    /**
     * Items that are not both DiffItem, or whose old item is not a SameItemChecker, always count
     * as the same item, so only the content check
     * below decides whether they changed.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MODEL oldItem = oldList.get(oldItemPosition);
        MODEL newItem = newList.get(newItemPosition);

        if (oldItem instanceof DiffItem && newItem instanceof DiffItem
                && oldItem instanceof SameItemChecker) {
            return ((SameItemChecker) oldItem).isSameItem(newItem);
        }

        // 如果没有实现的话则返回true，代表总是是同一个
        return true;
    }

    /**
     * Two nulls are equal, and one null against a non-null is not, so equals is never called on
     * null.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MODEL oldItem = oldList.get(oldItemPosition);
        MODEL newItem = newList.get(newItemPosition);

        if (oldItem != null && newItem != null) {
            return oldItem.equals(newItem);
        }

        return oldItem == newItem;
    }

}
