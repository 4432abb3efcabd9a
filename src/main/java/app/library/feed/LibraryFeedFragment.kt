/*
 * Shows templates in a two-column staggered grid, with item spacing and a scroll listener that
 * inserts native ads while scrolling. An ad-aware data source is used only when the tab has an ad
 * unit and ads are enabled globally. onFeedUpdate stores a template in linkedTemplate, and
 * showLinkedTemplate consumes it after a page load, or at once when past the first page, scrolling
 * to it or inserting it first.
 */
package app.library.feed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ad.loader.AdManager
import app.ad.model.AdModelFactory
import app.ad.model.NativeAdInsertManager.DynamicInsertScrollListener
import app.ad.model.NativeAdInsertManager
import app.common.util.AppUtils as ViewUtils
import app.home.template.category.BaseFeedFragment
import app.template.empty.EmptyStatePresenter
import app.model.MvTemplate as KTemplate
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import app.base.core.fragment.recycler.paging.PageList
import app.placeholder2.PlaceholderManager
import app.ui.decoration.SpacingItemDecoration

open class LibraryFeedFragment : BaseFeedFragment() {

    companion object {
        val horizontalSpacing = ViewUtils.dpToPx(15f)
        val verticalSpacing = ViewUtils.dpToPx(10f)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE keeps the layout manager from moving items between the two columns to
        // close gaps.
        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        return gridLayoutManager
    }

    override fun createDataSource(): PageList<*, KTemplate> {
        // Both conditions must hold; a tab with no ad unit, or with ads turned off globally, falls
        // back to the base data source.
        return if (AdManager.getAdUnitIdForTab(tabId) != null && AdManager.isAdGloballyEnabled()) {
            createAdDataSource()
        } else {
            super.createDataSource()
        }
    }

    override fun createPresenter(): PlaceholderManager? {
        return EmptyStatePresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView!!.addItemDecoration(SpacingItemDecoration(horizontalSpacing, verticalSpacing, 0, 0))

        val categoryId = tabId
        recyclerView?.addOnScrollListener(DynamicInsertScrollListener(
            0L,
            categoryId,
            this,
            NativeAdInsertManager::isNativeAd,
            AdModelFactory::transformToKTemplate
        ))
    }

    override fun createAdapter(): BaseRecyclerAdapter<KTemplate> {
        return TemplateFeedAdapter()
    }

    /** The linked template, waiting for the page's first load (which replaces the list). */
    private var linkedTemplate: KTemplate? = null

    /** Shows [template] on this page: scrolls to it, or puts it first when the page lacks it. */
    fun onFeedUpdate(template: KTemplate) {
        linkedTemplate = template
        // A null pageList also fails this check, so the template waits for onPageLoaded.
        if (pageList?.isFirstPage == false) showLinkedTemplate()
    }

    override fun onPageLoaded(isRefresh: Boolean, hasData: Boolean) {
        super.onPageLoaded(isRefresh, hasData)
        showLinkedTemplate()
    }

    private fun showLinkedTemplate() {
        val template = linkedTemplate ?: return
        val adapter = originAdapter ?: return
        // Cleared before any work so later page loads neither reinsert the same template nor
        // scroll back to it.
        linkedTemplate = null
        var index = adapter.indexOfItem(template)
        if (index < 0) {
            index = 0
            // Inserted into the page list and the adapter alike so both keep the same items; for
            // example, a template missing from the loaded page lands at index 0 and the grid
            // scrolls to the top.
            pageList?.add(index, template)
            adapter.insertItem(index, template)
        }
        recyclerView?.scrollToPosition(index)
    }

}
