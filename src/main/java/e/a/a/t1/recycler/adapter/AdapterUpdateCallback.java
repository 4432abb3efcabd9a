/*
 * Passes list updates, such as those from a DiffUtil result, to a RecyclerView adapter's notify
 * methods and records whether anything changed and whether any insert landed at position 0. After
 * dispatching, callers can read these flags and call scrollToTop, which scrolls to the first item
 * and retries through post while the RecyclerView is computing layout.
 */
package e.a.a.t1.recycler.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterUpdateCallback implements ListUpdateCallback {

    public final RecyclerView.Adapter adapter;
    public final RecyclerView recyclerView;
    /**
     * Set by each of the four callbacks and never reset here, so a reused instance keeps reporting
     * true.
     */
    public boolean changed;
    public boolean insertedAtTop;

    public AdapterUpdateCallback(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
        changed = true;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
        // The |= keeps the flag true once any insert starts at 0, even if later inserts land
        // elsewhere.
        insertedAtTop |= position == 0;
        changed = true;
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
        changed = true;
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position, count, payload);
        changed = true;
    }

    public final void scrollToTopRetry(final int retry) {
        if (recyclerView == null) {
            return;
        }
        if (!recyclerView.isComputingLayout()) {
            // scrollToPositionWithOffset(0, 0) puts the top of the first item at the top of the
            // list, while scrollToPosition only brings it into view.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            } else {
                recyclerView.scrollToPosition(0);
            }
        } else {
            // 稍后重试，最多3次
            if (retry < 3) {
                // Retries are counted from 0, so a busy layout gets posted attempts 1, 2 and 3. At
                // retry 3 it stops without scrolling, which makes at most four tries in all.
                recyclerView.post(() -> scrollToTopRetry(retry + 1));
            }
        }
    }

    public void scrollToTop() {
        scrollToTopRetry(0);
    }
}
