/*
 * Keeps a list of items and shows each row through a presenter built for its view type.
 * onCreateViewHolder gets a view and a presenter from the subclass, wraps them with a
 * HolderContext in an ItemViewHolder, and keeps a weak reference to the holder. Each bind fills
 * the context with the provider fragment, its page list and the shared extras, runs onBindItem,
 * and then hands the item to the presenter. The mutators send matching notify calls, but setData
 * sends none. Presenters are destroyed by unbindHolders or when the adapter is detached.
 */
package e.a.a.t1.recycler.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.DataSource;
import app.base.core.ItemSource;
import app.fragment.list.BaseRecyclerFragment;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> implements DataSource<T>, ItemSource<T> {

    /**
     * Every holder's context gets this same instance on bind, so values added later through
     * putExtra show up through it without a rebind.
     */
    public final SparseArray<Object> extras = new SparseArray<>();
    /**
     * Weak references keep this list from holding discarded holders alive. Entries are only ever
     * added, and cleared ones are skipped by unbindHolders.
     */
    public final List<WeakReference<ItemViewHolder<T>>> holders = new ArrayList<>();
    public final List<T> data = new ArrayList<>();
    public BaseRecyclerFragment<T> provider;
    /**
     * Set only in onAttachedToRecyclerView, so holders created before attachment get null in their
     * context.
     */
    public RecyclerView recyclerView;

    public abstract View createView(ViewGroup parent, @SuppressWarnings("unused") int viewType);

    public abstract RecyclerPresenter<T> createPresenter(int viewType);

    public List<WeakReference<ItemViewHolder<T>>> getHolders() {
        return holders;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move with their rows when items are inserted or
        // removed.
        return position;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * 如果要自定义Context的话，请更改该方法
     *
     * @return context
     */
    public ItemViewHolder.HolderContext createContext() {
        return new ItemViewHolder.HolderContext();
    }

    @Override
    public final ItemViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createView(parent, viewType);

        RecyclerPresenter<T> presenter = createPresenter(viewType);
        ItemViewHolder.HolderContext context = createContext();

        // The ItemViewHolder constructor calls presenter.create(view) and links the context to
        // this holder, so the presenter is set up once per created view.
        ItemViewHolder<T> holder = new ItemViewHolder<>(recyclerView, view, presenter, context);

        // Without this reference, unbindHolders could not reach holders that are off screen or in
        // the recycled pool.
        holders.add(new WeakReference<>(holder));
        return holder;
    }

    public void putExtra(int key, Object value) {
        // An existing key is overwritten.
        this.extras.put(key, value);
    }

    @Override
    public final void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final BaseRecyclerFragment<T> provider1 = this.provider;
        holder.context.dataProvider = provider1;
        // The instanceof test also rules out a null provider. In that case itemModel keeps
        // whatever the context held before.
        if (provider1 instanceof BaseRecyclerFragment) {
            holder.context.itemModel = provider1.getPageList();
        }
        holder.context.extras = extras;
        onBindItem(holder, position);
        // getItem returns null for an out-of-range position, so bind can receive null.
        holder.presenter.bind(getItem(position), holder.context);
    }

    public List<T> getItems() {
        return data;
    }

    public List<T> getList() {
        return data;
    }

    public BaseRecyclerFragment<T> getProvider() {
        return provider;
    }

    /** The item index an adapter position shows; an adapter that repeats its items maps them back here. */
    public int toRealPosition(int position) {
        return position;
    }

    public int indexOfItem(T item) {
        return data.indexOf(item);
    }

    public void setProvider(BaseRecyclerFragment<T> provider) {
        this.provider = provider;
    }

    @Override
    public List<T> getData() {
        return data;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, including negative ones, give null instead of throwing.
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public void removeAt(int position) {
        // An invalid position throws from the list before any notify is sent.
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The given list is copied into the existing one, so later changes to the caller's list don't
     * reach the adapter. No notify is sent here, so the caller has to send one.
     */
    public void setData(List<T> data) {
        if (data != null) {
            this.data.clear();
            this.data.addAll(data);
        } else {
            throw new IllegalArgumentException("can not set null list");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addItem(@NonNull T item) {
        data.add(item);
        if (data.size() > 0) {
            // The new item is last. For example, adding to three items notifies an insert at index
            // 3.
            notifyItemInserted(data.size() - 1);
        }
    }

    public void insertItem(int position, @NonNull T item) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void onBindItem(@SuppressWarnings("unused") @NonNull ItemViewHolder holder, @SuppressWarnings("unused") int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise the context is set up the same way
        // and the presenter's payload overload does a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final BaseRecyclerFragment<T> provider1 = this.provider;
            holder.context.dataProvider = provider1;
            if (provider1 instanceof BaseRecyclerFragment) {
                holder.context.itemModel = provider1.getPageList();
            }
            holder.context.extras = extras;
            onBindItem(holder, position);
            holder.presenter.bind(getItem(position), holder.context, payloads);
        }
    }

    // 将绑定的事件全部销毁
    public void unbindHolders() {
        // Destroys the presenter of every holder that is still reachable, attached or not. The
        // list itself is left as it is.
        for (WeakReference<ItemViewHolder<T>> holder : holders) {
            ItemViewHolder<T> vh = holder.get();
            if (vh != null) {
                vh.presenter.destroy();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Only children attached at this moment are visited, so holders sitting in the recycled
        // pool keep their presenters.
        for (int i = 0, count = recyclerView.getChildCount(); i < count; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (viewHolder instanceof ItemViewHolder) {
                // 清除presenter的数据
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                // Skips children with no presenter or an already destroyed one.
                if (itemViewHolder.presenter == null || itemViewHolder.presenter.isDestroyed()) {
                    continue;
                }
                itemViewHolder.presenter.destroy();
            }
        }
    }

    public void removeItem(T item) {
        // The index is taken before removal so the notify uses the old position. An absent item
        // gives -1, and then nothing is removed or notified.
        int index = data.indexOf(item);
        data.remove(item);
        if (index != -1) {
            notifyItemRemoved(index);
        }
    }
}
