package e.a.a.t1.recycler.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import e0.y.d.u;

/**
 * Forwards each change to the adapter and records whether anything changed and whether any insert
 * landed at position 0. Neither flag is reset here.
 */
public class AdapterUpdateCallback implements u {

    public final RecyclerView.Adapter adapter;
    public final RecyclerView recyclerView;
    public boolean changed;
    public boolean insertedAtTop;

    public AdapterUpdateCallback(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void a(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
        changed = true;
    }

    @Override
    public void b(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
        // Stays true once set, so a later insert elsewhere does not clear it.
        insertedAtTop |= position == 0;
        changed = true;
    }

    @Override
    public void c(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
        changed = true;
    }

    @Override
    public void a(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
        changed = true;
    }

    /**
     * Tries with retry 0, 1, 2 and 3, which is four attempts in all. Each retry is posted to the
     * view's queue, and after the last attempt it gives up silently.
     */
    public final void scrollToTopRetry(final int retry) {
        // Without a view there is nothing to scroll.
        if (recyclerView == null) {
            return;
        }
        if (!recyclerView.r()) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).g(0, 0);
            } else {
                recyclerView.i(0);
            }
        } else {
            // 稍后重试，最多3次
            if (retry < 3) {
                recyclerView.post(() -> scrollToTopRetry(retry + 1));
            }
        }
    }

    public void scrollToTop() {
        scrollToTopRetry(0);
    }
}
