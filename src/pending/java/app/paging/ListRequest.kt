package app.paging

import app.base.core.fragment.recycler.paging.PageList
import app.net.model.PageResponse

/**
 * A page list over a cursor-paged endpoint: [createRequest] asks for the page at [pageCursor]
 * (0 for the first page, then the cursor the previous page gave); the list ends when a page's
 * cursor is negative.
 */
abstract class ListRequest<MODEL> : PageList<PageResponse<MODEL>, MODEL>() {

    /** The cursor of the page to ask for next. */
    val pageCursor: Long
        get() = latestPage?.nextCursor() ?: 0L

    override fun onPageLoaded(page: PageResponse<MODEL>, isRefresh: Boolean, items: MutableList<MODEL>): Boolean {
        items.addAll(page.items)
        return page.hasMore()
    }
}
