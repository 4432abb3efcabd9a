package com.app.mv.music.popular

import app.fragment.list.BaseRecyclerFragment
import app.placeholder2.PlaceholderManager
import com.app.mv.music.model.MusicItem
import music.popular.list.MusicAdapter
import music.popular.list.MusicPageList
import app.base.core.fragment.recycler.paging.PageList
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter

/**
 * One music list page: the general list (category -1, the default) or the list of the category
 * given in the argument "category_id".
 */
open class MusicListFragment : BaseRecyclerFragment<MusicItem>() {

    val categoryId: Long
        get() = arguments?.getLong("category_id", -1L) ?: -1L

    /** The page name the rows report with. */
    open val page: String
        get() = if (categoryId == -1L) "popular" else "category"

    override fun createAdapter(): BaseRecyclerAdapter<MusicItem> = MusicAdapter(categoryId, page)

    override fun createPageList(): PageList<*, MusicItem> = MusicPageList(categoryId)

    fun getPlaceholderView(): PlaceholderManager? = mPlaceholder

    override fun onDestroyView() {
        // The preview of a row of this list stops with it.
        music.popular.item.MusicActionPresenter.stopPreview()
        super.onDestroyView()
    }
}
