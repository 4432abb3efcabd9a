/*
 * Drives a paged list through the fragment's view lifecycle. onCreateView inflates the layout or
 * builds a bare RecyclerView. onViewCreated sets the layout manager, the adapter inside its footer
 * wrapper, a new page list with this fragment as its listener, the placeholder, any parent
 * SwipeRefreshLayout and the scroll listener, and then runs onPreload. The page list's callbacks
 * (onStartLoading, onSuccess, onError) become adapter updates, the load-more footer, the empty or
 * error view and RefreshListener states. The page list and adapter exist only after onViewCreated,
 * so getters and addPageListObserver return or touch null before it.
 */
package app.fragment.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.mv.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.base.core.fragment.recycler.paging.PageList;
import app.placeholder2.PlaceholderManager;
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter;
import e.a.a.t1.recycler.adapter.HeaderFooterAdapter;

/**
 * A fragment that shows a {@link PageList} in a RecyclerView: the page list loads the pages, the
 * adapter (wrapped in a {@link HeaderFooterAdapter}) shows them, an optional SwipeRefreshLayout
 * around the list refreshes it, and scrolling near the end loads the next page.
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment implements PageList.Listener {

    /** Page states told to the {@link RefreshListener}s. */
    public static final int STATE_REFRESHING = 0;
    public static final int STATE_LOADING_MORE = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_ERROR = 3;

    public interface RefreshListener {
        void onPageStateChange(int state);
    }

    protected RecyclerView mRecyclerView;
    /**
     * Built anew in each onViewCreated; this fragment listens to it until onDestroyView.
     */
    protected PageList<?, T> mPageList;
    protected BaseRecyclerAdapter<T> mOriginAdapter;
    /**
     * The adapter set on the RecyclerView; it wraps mOriginAdapter and holds the load-more footer
     * row.
     */
    protected HeaderFooterAdapter mHeaderFooterAdapter;
    /**
     * Set only when the RecyclerView's direct parent is a SwipeRefreshLayout; otherwise
     * setRefreshing does nothing.
     */
    @Nullable
    protected SwipeRefreshLayout mRefreshLayout;
    protected PlaceholderManager mPlaceholder;
    /**
     * Handed out as is by getRefreshListeners, through which callers add and remove listeners.
     */
    private final List<RefreshListener> refreshListeners = new ArrayList<>();
    private boolean autoRefresh;

    public abstract BaseRecyclerAdapter<T> createAdapter();

    public abstract PageList<?, T> createPageList();

    /** The layout holding a RecyclerView with the id recycler_view; 0 builds a bare RecyclerView. */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public PlaceholderManager createPlaceholder() {
        return new PlaceholderManager(this);
    }

    /** A loading row at the end of the list while more pages follow. */
    public boolean isFooterEnabled() {
        return true;
    }

    /**
     * Only decides whether the swipe layout responds; refreshes from onPreload, onResume or
     * loadData still run when it is false.
     */
    public boolean isRefreshEnabled() {
        return isSwipeRefreshEnabled();
    }

    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // The bare RecyclerView gets the recycler_view id so that onViewCreated finds it the same
        // way as in an inflated layout.
        if (layoutId == 0) {
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setId(R.id.recycler_view);
            return recyclerView;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the root itself when onCreateView built a bare RecyclerView; otherwise it is the
        // child with the recycler_view id.
        mRecyclerView = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(createLayoutManager());
        mOriginAdapter = createAdapter();
        mOriginAdapter.setProvider(this);
        mHeaderFooterAdapter = new HeaderFooterAdapter(mOriginAdapter);
        // Must follow setLayoutManager, since the manager set just above decides whether the
        // wrapper treats the list as staggered.
        mHeaderFooterAdapter.staggered = mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager;
        mRecyclerView.setAdapter(mHeaderFooterAdapter);
        mPageList = createPageList();
        // Listening starts before onPreload, so the first load's callbacks reach this fragment.
        mPageList.addListener(this);
        mPlaceholder = createPlaceholder();

        ViewParent parent = mRecyclerView.getParent();
        mRefreshLayout = parent instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) parent : null;
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(isRefreshEnabled());
            // A swipe always reloads from the start rather than loading the next page.
            mRefreshLayout.setOnRefreshListener(() -> loadData(true, false));
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page once the last row is on screen.
                if (isLoadMoreEnabled() && !recyclerView.canScrollVertically(1)
                        && !recyclerView.canScrollHorizontally(1)
                        && mPageList.hasMore() && !mPageList.isLoading()) {
                    // The hasMore and isLoading checks stop repeated scroll events from asking for
                    // the same page twice. Checking both directions lets a vertical or a
                    // horizontal list reach this call at its end.
                    loadData(false, true);
                }
            }
        });
        // Runs last, once the placeholder and every listener are in place.
        onPreload();
    }

    /** The first load: items the page list already holds are shown, otherwise the first page is asked for. */
    public void onPreload() {
        if (mPageList.isEmpty()) {
            loadData(true, false);
        } else {
            // Items already held are shown without a load, so no onSuccess, footer or placeholder
            // update runs for them.
            refreshData(true);
        }
    }

    /**
     * isLoadMore is not read; isRefresh alone chooses between refresh and load.
     */
    public void loadData(boolean isRefresh, boolean isLoadMore) {
        if (isRefresh) {
            mPageList.refresh();
        } else {
            mPageList.load();
        }
    }

    /** When on, an empty list loads again each time the page is resumed. */
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPageList is null before the first onViewCreated. The isLoading check stops a resume
        // during a load from starting a second one.
        if (autoRefresh && mPageList != null && mPageList.isEmpty() && !mPageList.isLoading()) {
            loadData(true, false);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    /** Hands the page list's items to the adapter. */
    public void refreshData(boolean isRefresh) {
        // isRefresh is not read: each call sets the whole item list and redraws every row.
        mOriginAdapter.setData(mPageList.getItems());
        mOriginAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartLoading(boolean isRefresh, boolean fromCache) {
        // The empty or error view is hidden as a load starts; onLoadFinished or onLoadError shows
        // one again if the list is still empty.
        mPlaceholder.hideAll();
        notifyPageState(isRefresh ? STATE_REFRESHING : STATE_LOADING_MORE);
    }

    @Override
    public void onSuccess(boolean isRefresh, boolean fromCache) {
        onLoadFinished(isRefresh, mPageList.hasMore());
    }

    @Override
    public void onError(boolean isRefresh, @NonNull Throwable error) {
        onLoadError(isRefresh, error);
    }

    public void onLoadFinished(boolean isRefresh, boolean hasMore) {
        setRefreshing(false);
        // The counts around refreshData give the rows added. With 20 rows shown, a next page of 20
        // makes after 40 and onItemsLoaded(20), while a refresh yielding 20 reports 20.
        int before = mOriginAdapter.getItemCount();
        refreshData(isRefresh);
        int after = mOriginAdapter.getItemCount();
        onItemsLoaded(isRefresh ? after : after - before);
        onPageLoaded(isRefresh, after > 0);
        updateFooter(hasMore);
        // The empty view is shown only when the load leaves no rows at all.
        if (after == 0) {
            mPlaceholder.showEmpty();
        }
        notifyPageState(STATE_LOADED);
    }

    public void onLoadError(boolean isRefresh, Throwable ex) {
        setRefreshing(false);
        // The error view is shown only when nothing is listed; a failed next page keeps its rows
        // and only reports STATE_ERROR.
        if (mPageList.isEmpty()) {
            mPlaceholder.showError(ex);
        }
        notifyPageState(STATE_ERROR);
    }

    /** The number of items the finished load added (all of them after a refresh). */
    public void onItemsLoaded(int itemNum) {
    }

    public void onPageLoaded(boolean isRefresh, boolean hasData) {
    }

    private void updateFooter(boolean hasMore) {
        if (!isFooterEnabled()) return;
        // The count checks add the footer once and remove it when the last page arrives, so
        // repeated calls never add a second footer.
        if (hasMore && mHeaderFooterAdapter.getFooterCount() == 0) {
            mHeaderFooterAdapter.addFooter(R.layout.list_item_load_more);
        } else if (!hasMore && mHeaderFooterAdapter.getFooterCount() > 0) {
            // The footer list is cleared directly, so the whole adapter is redrawn to drop the
            // row.
            mHeaderFooterAdapter.footers.clear();
            mHeaderFooterAdapter.notifyDataSetChanged();
        }
    }

    private void notifyPageState(int state) {
        // A copy is iterated, so a listener may add or remove listeners in its callback without a
        // ConcurrentModificationException.
        for (RefreshListener listener : new ArrayList<>(refreshListeners)) {
            listener.onPageStateChange(state);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops this fragment's callbacks. A recreated view calls createPageList again in
        // onViewCreated.
        if (mPageList != null) {
            mPageList.removeListener(this);
        }
        if (mOriginAdapter != null) {
            mOriginAdapter.unbindHolders();
        }
    }

    /** Listens to the page list's loads (once the view is created). */
    public void addPageListObserver(PageList.Listener observer) {
        mPageList.addListener(observer);
    }

    public boolean isPageVisible() {
        // All three must hold: resumed, shown, and marked visible by its pager hint.
        return isResumed() && isVisible() && getUserVisibleHint();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public PageList<?, T> getPageList() {
        return mPageList;
    }

    public BaseRecyclerAdapter<T> getAdapter() {
        return mOriginAdapter;
    }

    /** The list's empty and error views; null before the view is created. */
    public PlaceholderManager getPlaceholderManager() {
        return mPlaceholder;
    }

    public BaseRecyclerAdapter<T> getOriginAdapter() {
        return mOriginAdapter;
    }

    public BaseRecyclerAdapter<T> getListAdapter() {
        return mOriginAdapter;
    }

    public HeaderFooterAdapter getHeaderFooterAdapter() {
        return mHeaderFooterAdapter;
    }

    public List<RefreshListener> getRefreshListeners() {
        return refreshListeners;
    }
}
