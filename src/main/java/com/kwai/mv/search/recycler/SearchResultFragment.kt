package com.kwai.mv.search.recycler

import android.view.View
import android.view.ViewGroup
import app.base.core.fragment.recycler.paging.PageList
import app.common.util.AppUtils
import app.home.R
import app.library.feed.LibraryFeedFragment
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The search screen's results, in the library's two-column feed. */
class SearchResultFragment : LibraryFeedFragment() {

    override fun createDataSource(): PageList<*, MvTemplate> = SearchPageList()

    override fun createAdapter(): BaseRecyclerAdapter<MvTemplate> = SearchResultAdapter()

    /** Searches [keyword] from its first page. */
    fun search(keyword: String) {
        (pageList as SearchPageList).keyword = keyword
        refresh()
    }

    /** The found templates as library cards; making one asks for the search's reward ad. */
    class SearchResultAdapter : BaseRecyclerAdapter<MvTemplate>() {

        override fun createView(parent: ViewGroup, viewType: Int): View =
            AppUtils.inflate(parent, R.layout.item_template_tab_india)

        override fun createPresenter(viewType: Int): RecyclerPresenter<MvTemplate> = SearchCardPresenter()
    }
}
