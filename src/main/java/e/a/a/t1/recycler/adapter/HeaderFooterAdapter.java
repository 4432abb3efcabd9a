/*
 * Wraps another RecyclerView adapter and adds header rows before its items and footer rows after
 * them, each inflated from a layout id. Rows run headers, then wrapped items, then footers. Header
 * and footer view types are negative numbers: HEADER_START or FOOTER_START plus the index. Other
 * rows are forwarded to the wrapped adapter with the header count subtracted. Observers registered
 * here are also registered on the wrapped adapter through WrappedDataObserver, which shifts its
 * positions by the header count. Header and footer rows are never bound.
 */
package e.a.a.t1.recycler.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.common.util.AppUtils;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 对adapter进行包装
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter implements ItemWrapper {

    /**
     * The list order is the display order, and each LayoutInfo's offset is that header's view
     * type.
     */
    public final ArrayList<LayoutInfo> headers;
    public final ArrayList<LayoutInfo> footers;
    public final RecyclerView.Adapter wrappedAdapter;
    /**
     * Read only by createFixedHolder, so it must be set before header or footer holders are
     * created.
     */
    public boolean staggered;
    /**
     * Copy-on-write lets unregisterAdapterDataObserver remove an entry while it iterates the list
     * in a for-each loop.
     */
    public final List<WrappedDataObserver> observers = new CopyOnWriteArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter adapter) {
        wrappedAdapter = adapter;
        headers = new ArrayList<>();
        footers = new ArrayList<>();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addFooter(int layout) {
        if (layout == 0) {
            throw new IllegalArgumentException("the layout must not be 0!");
        }

        for (LayoutInfo layoutInfo : footers) {
            if (layoutInfo.layoutId == layout) {
                // A layout id that is already a footer is ignored, with no insert or notify.
                return;
            }
        }

        LayoutInfo info = new LayoutInfo();
        info.layoutId = layout;
        // For example, the second footer gets -2048 + 1 = -2047.
        info.offset = FOOTER_START + footers.size();
        footers.add(info);
        try {
            // The new footer is the last row, so its position is the new count minus one. A
            // failing notify is printed and swallowed, and the footer stays in the list.
            notifyItemInserted(getItemCount() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isFooterPosition(int position) {
        int headerCount = headers.size();
        // There is no upper bound check. For example, with 2 headers and 5 items, every position
        // from 7 up counts as a footer.
        return position >= headerCount + wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getFooterCount() + wrappedAdapter.getItemCount();
    }

    public void addHeader(int layout) {
        if (layout == 0) {
            throw new IllegalArgumentException("the layoutId must not be 0");
        }

        for (LayoutInfo layoutInfo : headers) {
            if (layoutInfo.layoutId == layout) {
                return;
            }
        }

        LayoutInfo info = new LayoutInfo();
        info.layoutId = layout;
        // Header types fill -1024 upward and footer types fill -2048 upward, so the two ranges
        // stay apart while there are fewer than 1024 footers.
        info.offset = HEADER_START + headers.size();
        headers.add(info);
        try {
            // The new header is appended last among the headers, so it sits at index count minus
            // one.
            notifyItemInserted(getHeaderCount() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static final int HEADER_START = -1024;
    private static final int FOOTER_START = -2048;

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position).offset;
        } else if (isFooterPosition(position)) {
            // Footer index = position minus items minus headers. For example, with 2 headers and 5
            // items, position 8 is footer 1, whose type is -2047.
            return footers.get(position - wrappedAdapter.getItemCount() - getHeaderCount()).offset;
        }
        return wrappedAdapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwarding lets the wrapped adapter learn the RecyclerView too; BaseRecyclerAdapter
        // stores it for the holders it creates.
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            // header
        } else if (position >= getHeaderCount() + wrappedAdapter.getItemCount()) {
            // footer
        } else {
            // The wrapped adapter sees its own positions. For example, outer position 3 with 2
            // headers binds item 1.
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps a view type back to an index, so -1023 is headers.get(1). Wrapped view types that
        // fall in either range would be taken for a header or footer.
        if (viewType >= HEADER_START && viewType < headers.size() + HEADER_START) {
            return createFixedHolder(AppUtils.inflateView(parent, headers.get(viewType - HEADER_START).layoutId));
        } else if (viewType >= FOOTER_START && viewType < FOOTER_START + footers.size()) {
            return createFixedHolder(AppUtils.inflateView(parent, footers.get(viewType - FOOTER_START).layoutId));
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Forwarded for every row, including headers and footers, before the full-span check.
        wrappedAdapter.onViewAttachedToWindow(holder);

        // Footer rows using staggered-grid params get setFullSpan(true), as createFixedHolder does.
        if (isFooterPosition(holder.getLayoutPosition())) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Each outer observer gets its own wrapper on the wrapped adapter, so the wrapped
        // adapter's changes reach the RecyclerView shifted past the headers.
        super.registerAdapterDataObserver(observer);
        WrappedDataObserver wrappedDataObserver = new WrappedDataObserver(observer);
        observers.add(wrappedDataObserver);
        wrappedAdapter.registerAdapterDataObserver(wrappedDataObserver);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        for (WrappedDataObserver wrappedDataObserver : observers) {
            // The match is by identity, and only the first matching wrapper is removed.
            if (wrappedDataObserver.observer == observer) {
                observers.remove(wrappedDataObserver);
                wrappedAdapter.unregisterAdapterDataObserver(wrappedDataObserver);
                return;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List list) {
        if (position < getHeaderCount()) {
            // header
        } else if (position >= getHeaderCount() + wrappedAdapter.getItemCount()) {
            // footer
        } else {
            wrappedAdapter.onBindViewHolder(holder, position - getHeaderCount(), list);
        }
    }

    public final RecyclerView.ViewHolder createFixedHolder(View view) {
        // Replaces any layout params of the inflated view, so the row fills the width and wraps
        // its height. In staggered mode it also spans all columns.
        if (staggered) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Ties a layout id to the view type, stored in offset, that stands for it.
     */
    public static class LayoutInfo {

        public int offset;
        public int layoutId;
    }

    /**
     * An inner class so that headers.size() is read at dispatch time and headers added later still
     * shift positions.
     */
    public class WrappedDataObserver extends RecyclerView.AdapterDataObserver {

        @NonNull
        public RecyclerView.AdapterDataObserver observer;

        public WrappedDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged() {
            super.onChanged();
            // A full-data change carries no positions, so it passes through unshifted.
            observer.onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            observer.onItemRangeChanged(headers.size() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // For example, with 2 headers, a wrapped insert at 0 reaches the RecyclerView as an
            // insert at 2.
            observer.onItemRangeInserted(headers.size() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends of the move are shifted by the same header count.
            observer.onItemRangeMoved(headers.size() + fromPosition, headers.size() + toPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            observer.onItemRangeRemoved(headers.size() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            observer.onItemRangeChanged(headers.size() + positionStart, itemCount, payload);
        }
    }

}
