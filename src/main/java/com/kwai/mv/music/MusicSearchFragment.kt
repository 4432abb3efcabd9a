package com.kwai.mv.music

import android.os.Bundle
import app.base.core.fragment.recycler.paging.PageList
import app.paging.ListRequest
import app.net.model.PageResponse
import com.app.mv.music.data.MusicApi
import com.app.mv.music.model.MusicItem
import com.app.mv.music.popular.MusicListFragment
import io.reactivex.Observable

/** The music list of one search (argument "keyword"), with the rows of the music lists. */
class MusicSearchFragment : MusicListFragment() {

    val keyword: String
        get() = arguments?.getString("keyword") ?: ""

    override val page: String
        get() = "search"

    override fun createPageList(): PageList<*, MusicItem> = SearchPageList(keyword)

    /** Pages of 20 matches; entries that can't be played are left out. */
    class SearchPageList(val keyword: String) : ListRequest<MusicItem>() {
        override fun createRequest(): Observable<PageResponse<MusicItem>> =
            MusicApi.getService().searchMusic(keyword, pageCursor, 20).map { response ->
                val result = PageResponse<MusicItem>()
                result.cursor = response.cursor
                result.llsid = response.llsid
                val items = PageResponse.Items<MusicItem>()
                val page = response.data
                if (page != null) {
                    items.cursor = page.cursor
                    items.items = page.items.filter { !it.isDirty() }.map { music ->
                        music.fixDuration()
                        MusicItem(music)
                    }
                }
                result.data = items
                result
            }
    }

    companion object {
        /** The category the rows of a search report: no collection (-1) and no local (-2) behaviour. */
        const val SEARCH_CATEGORY = -3L

        @JvmStatic
        fun newInstance(keyword: String): MusicSearchFragment {
            val fragment = MusicSearchFragment()
            val args = Bundle()
            args.putString("keyword", keyword)
            args.putLong("category_id", SEARCH_CATEGORY)
            fragment.arguments = args
            return fragment
        }
    }
}
