package app.ui.recycler.page

import app.base.core.fragment.recycler.paging.PageList
import app.net.model.CatalogMapper

/**
 * A page list whose pages are [CatalogMapper] answers: each page's items are appended, and
 * [hasMore] tells whether another page follows (a CatalogMapper carries no cursor, so by default
 * the first page is the whole list).
 */
abstract class ListDataSourceBase<MODEL> : PageList<CatalogMapper<MODEL>, MODEL>() {

    open fun hasMore(page: CatalogMapper<MODEL>): Boolean = false

    override fun onPageLoaded(page: CatalogMapper<MODEL>, isRefresh: Boolean, items: MutableList<MODEL>): Boolean {
        items.addAll(page.items)
        return hasMore(page)
    }
}
