/*
 * Shows filters in a horizontal, single-page list that keeps one item selected and starts the
 * download of a newly chosen filter. A FilterItemEvent from the default EventBus moves the
 * selection to the row with the same id, refreshes both rows and subscribes to
 * FilterPaths.downloadFilter. FilterSwitchSuccessConsumer and FilterSwitchErrorConsumer then
 * update that item, and on failure the previous selection comes back. selectedItem is shared with
 * both consumers. Registration happens at the end of onViewCreated and ends in onDestroyView.
 */
package e.a.a.c.filter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppContext
import com.kwai.mv.R.layout as LayoutIds
import e.a.a.c.events.FilterItemEvent
import e.a.a.c.filter.ui.presenter.FilterListPresenter
import app.mv.util.EventLogger
import app.net.retrofit.RxSchedulers
import app.fragment.list.BaseRecyclerFragment
import app.ui.decoration.SpacingItemDecoration as SpaceItemDecoration
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class FilterListFragment : BaseRecyclerFragment<FilterItem>() {

    /**
     * Set by FilterDialogFragment before the fragment is added; createPageList passes it to
     * FilterListAdapter to mark the initial selection.
     */
    var filterId: Long = 0
    val mDisposables by lazy { CompositeDisposable() }
    /**
     * Current selection, read and written by this fragment and by both switch consumers; it is
     * found from the list when still null.
     */
    var selectedItem: FilterItem? = null

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_edit_effect_tab
    }

    override fun createPageList(): FilterListAdapter {
        return FilterListAdapter(filterId)
    }

    override fun createAdapter(): FilterListPresenter {
        return FilterListPresenter()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(AppContext.get(), RecyclerView.HORIZONTAL, false)
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * Records the first selected item in the adapter's list and, when there is one, posts a scroll
     * to it.
     */
    override fun loadData(isRefresh: Boolean, isLoadMore: Boolean) {
        super.loadData(isRefresh, isLoadMore)
        val selectedItem = originAdapter.list.firstOrNull { it.selected }
        this.selectedItem = selectedItem
        if (selectedItem == null) return
        // scroll to whatever item is selected when the post runs
        recyclerView?.post {
            recyclerView?.scrollToPosition(originAdapter.indexOfItem(this.selectedItem))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        if (!mDisposables.isDisposed) {
            // clear disposes the running downloads but leaves the composite usable, unlike the
            // dispose call in FilterDialogFragment.
            mDisposables.clear()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FilterItemEvent) {
        val item = event.item
        // Scans the list when no selection has been recorded yet.
        if (selectedItem == null) {
            selectedItem = originAdapter.list.firstOrNull { it.selected }
        }
        val selectedItem = this.selectedItem
        // Nothing happens when the event names the item already selected or when no item is
        // selected at all.
        if (selectedItem != null && selectedItem.mFilterId != item.mFilterId) {
            selectedItem.selected = false
            refreshItem(this.selectedItem)
            // The old selection is kept so that the error consumer can restore it if the download
            // fails.
            val lastItem = this.selectedItem
            // The match is made by id in the adapter's own list, since the event may carry a
            // different instance.
            val selectItem = originAdapter.list.firstOrNull { it.mFilterId == item.mFilterId }
            selectItem?.let {
                it.selected = true
                refreshItem(it)
                this.selectedItem = it
                EventLogger.logEvent("Click", "SwitchFilter", Collections.singletonMap("FilterId", it.mFilterId))
                // Download events are observed on the main scheduler and kept in mDisposables so
                // that onDestroyView can stop them.
                val subscription = FilterPaths.downloadFilter(it)
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe(FilterSwitchSuccessConsumer(this, it, item), FilterSwitchErrorConsumer(this, it, lastItem))
                mDisposables.add(subscription)
            }
        }
    }

    /**
     * Does nothing for null; otherwise refreshes the row at the item's index in the adapter.
     */
    fun refreshItem(item: FilterItem?) {
        item ?: return
        originAdapter.notifyItemChanged(originAdapter.indexOfItem(item))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spacing decoration has zero on every side; registration comes after the list view is
        // set up.
        val decoration = SpaceItemDecoration(0, 0, 0, 0)
        mRecyclerView.addItemDecoration(decoration)
        EventBus.getDefault().register(this)
    }
}
