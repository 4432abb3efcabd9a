package app.home.template.category

import android.os.Bundle
import app.base.core.fragment.recycler.paging.PageList
import com.kwai.mv.R
import app.fragment.list.BaseRecyclerFragment
import app.home.feed.data.TrendingDataSource
import app.model.MvTemplate
import app.placeholder2.PlaceholderManager
import app.widget.recycler.page.PageListHost
import app.widget.recycler.page.PageListLifecycle

/**
 * A page of templates for one category tab (its id under [KEY_TAB_ID] in the arguments). The
 * list comes from [createDataSource]: the category's templates, or with native ads mixed in
 * ([createAdDataSource]) where a subclass wants them. A list that follows its host's life
 * ([PageListLifecycle]) is told of each load and destroyed with the fragment.
 */
abstract class BaseFeedFragment : BaseRecyclerFragment<MvTemplate>(), PageListHost<MvTemplate> {

    /** The category this tab shows; 0 when the arguments carry none. */
    var tabId: Long = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabId = arguments?.getLong(KEY_TAB_ID, 0L) ?: 0L
    }

    override fun getLayoutResId(): Int = R.layout.fragment_base_recycler_view

    open fun createDataSource(): PageList<*, MvTemplate> = CategoryFeedPageList(tabId)

    /** The category's templates with the tab's native ads inserted. */
    fun createAdDataSource(): PageList<*, MvTemplate> = TrendingDataSource(tabId)

    /** The empty and error views of the list; null for the default ones. */
    open fun createPresenter(): PlaceholderManager? = null

    override fun createPageList(): PageList<*, MvTemplate> = createDataSource()

    override fun createPlaceholder(): PlaceholderManager = createPresenter() ?: super.createPlaceholder()

    @Suppress("UNCHECKED_CAST")
    override fun loadData(isRefresh: Boolean, isLoadMore: Boolean) {
        (pageList as? PageListLifecycle<MvTemplate>)?.onLoadStart(this)
        super.loadData(isRefresh, isLoadMore)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDestroy() {
        super.onDestroy()
        (pageList as? PageListLifecycle<MvTemplate>)?.destroy()
    }

    /** Loads the list again from its first page. */
    fun refresh() {
        loadData(true, false)
    }

    companion object {
        const val KEY_TAB_ID = "key_tab_id"
    }
}
