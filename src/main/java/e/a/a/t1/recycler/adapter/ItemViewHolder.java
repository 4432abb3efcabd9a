/*
 * Pairs an item view with its presenter and a HolderContext. The constructor runs presenter.create
 * on the view and links the context back to this holder and its RecyclerView.
 */
package e.a.a.t1.recycler.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.base.core.fragment.recycler.paging.PageList;

/**
 * recyclerview Holder
 */
public class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    @SuppressWarnings("WeakerAccess")
    public final RecyclerPresenter<T> presenter;

    public final HolderContext context;

    public ItemViewHolder(RecyclerView recyclerView, View itemView, RecyclerPresenter<T> presenter, HolderContext context) {
        super(itemView);
        this.presenter = presenter;
        this.presenter.create(itemView);

        this.context = context;
        this.context.holder = this;
        this.context.recyclerView = recyclerView;
    }

    /**
     * The values a presenter reads while it works. BaseRecyclerAdapter refills dataProvider,
     * itemModel and extras on each bind.
     */
    public static class HolderContext {
        public BaseFragment dataProvider;
        public PageList<?, ?> itemModel;
        public SparseArray<Object> extras;
        public ItemViewHolder<?> holder;
        public RecyclerView recyclerView;

        public <E> E getExtra(int value) {
            // Unchecked cast: a wrong type fails at the caller's assignment. extras is null until
            // the first bind.
            return (E) extras.get(value);
        }

        public int getPosition() {
            // This is the position in the outermost adapter, so it includes any headers. It can be
            // NO_POSITION while updates are pending.
            return holder.getAdapterPosition();
        }
    }

}
