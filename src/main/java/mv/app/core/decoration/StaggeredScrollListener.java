package mv.app.core.decoration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * With GAP_HANDLING_NONE the columns are not rebalanced by themselves: when the list comes back to
 * its top, the spans are laid out again so no gap stays above a column.
 */
public class StaggeredScrollListener extends RecyclerView.OnScrollListener {
    private final StaggeredGridLayoutManager layoutManager;

    public StaggeredScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
            layoutManager.invalidateSpanAssignments();
        }
    }
}
