package app.paging

import app.base.core.fragment.recycler.paging.PageList
import app.net.model.PageResponse
import io.reactivex.Observable

/**
 * A page list over a cursor-paged endpoint: each request asks for the page at [pageCursor] (0 for
 * the first page, then the cursor the previous page gave); the list ends when a page's cursor is
 * negative.
 *
 * A subclass either overrides [createRequest] (or [onCreateRequest]) with its request, or gives
 * [loadFromCache] and [loadFromNetwork]: the first page is then read from the cache when
 * [needsFirstLoad] says so (from the network when the cache holds none), and every other page
 * comes from the network.
 */
abstract class ListRequest<MODEL> : PageList<PageResponse<MODEL>, MODEL>() {

    /** The cursor of the page to ask for next. */
    val pageCursor: Long
        get() = latestPage?.nextCursor() ?: 0L

    /** The same cursor, under the name the network loaders use. */
    val nextPage: Long
        get() = pageCursor

    override fun createRequest(): Observable<PageResponse<MODEL>> = onCreateRequest()

    open fun onCreateRequest(): Observable<PageResponse<MODEL>> {
        val cached = if (isFirstPage && needsFirstLoad()) loadFromCache() else null
        val network = loadFromNetwork() ?: Observable.empty()
        return cached?.onErrorResumeNext(network) ?: network
    }

    /** Whether the next request starts the list again (asks for the first page). */
    fun canRequest(): Boolean = isFirstPage

    /** Whether the first page should come from the cache. */
    open fun needsFirstLoad(): Boolean = false

    /** Whether the list may be refreshed by the user. */
    open fun isRefreshable(): Boolean = false

    open fun loadFromCache(): Observable<PageResponse<MODEL>>? = null

    open fun loadFromNetwork(): Observable<PageResponse<MODEL>>? = null

    override fun onPageLoaded(page: PageResponse<MODEL>, isRefresh: Boolean, items: MutableList<MODEL>): Boolean {
        items.addAll(page.items)
        return page.hasMore()
    }
}
