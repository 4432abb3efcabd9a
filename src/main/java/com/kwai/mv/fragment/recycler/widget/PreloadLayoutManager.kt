package com.kwai.mv.fragment.recycler.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.core.fragment.recycler.paging.PageList

/**
 * A vertical list that asks its delegate's page list for the next page as soon as a layout shows
 * the last item, unless the last page was reached or a load is running.
 */
class PreloadLayoutManager(context: Context?) : LinearLayoutManager(context) {

    /** Whose page list is loaded ahead (a list fragment). */
    interface AutoLoadDelegate {
        fun getPageList(): PageList<*, *>?
    }

    private var lastPageReached = false
    private var autoLoadDelegate: AutoLoadDelegate? = null

    fun setLastPageReached(reached: Boolean) {
        lastPageReached = reached
    }

    fun setAutoLoadDelegate(delegate: AutoLoadDelegate?) {
        autoLoadDelegate = delegate
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (lastPageReached || itemCount == 0 || findLastVisibleItemPosition() < itemCount - 1) {
            return
        }
        val pageList = autoLoadDelegate?.getPageList() ?: return
        if (pageList.hasMore() && !pageList.isLoading()) {
            pageList.load()
        }
    }
}
