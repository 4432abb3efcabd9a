package app.base.core.fragment.recycler.paging

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * A paged list: [createRequest] fetches one page of type [PAGE]; [onPageLoaded] adds that page's
 * items. A refresh starts again from the first page and replaces the items.
 */
abstract class PageList<PAGE, MODEL> {

    /**
     * Told when a page starts loading, has loaded or failed. firstPage is true for the first page
     * (a refresh); fromCache is true when the page came from a local cache instead of the server.
     */
    interface Listener {
        fun onStartLoading(firstPage: Boolean, fromCache: Boolean) {}
        fun onSuccess(firstPage: Boolean, fromCache: Boolean) {}
        fun onError(firstPage: Boolean, error: Throwable) {}
    }

    val items: MutableList<MODEL> = ArrayList()
    var latestPage: PAGE? = null
        protected set
    private val listeners = ArrayList<Listener>()
    private var request: Disposable? = null
    private var loading = false
    private var hasMore = true

    protected abstract fun createRequest(): Observable<PAGE>

    /** Appends the page's items to [items] and tells whether more pages follow. */
    protected abstract fun onPageLoaded(page: PAGE, isRefresh: Boolean, items: MutableList<MODEL>): Boolean

    /** True until the first page has loaded (and again after a refresh starts). */
    val isFirstPage: Boolean
        get() = latestPage == null

    fun hasMore(): Boolean = hasMore

    fun isLoading(): Boolean = loading

    fun refresh() {
        request?.dispose()
        request = null
        loading = false
        latestPage = null
        onReset()
        load()
    }

    /** Called when a refresh starts the list again from the first page. */
    protected open fun onReset() {}

    fun load() {
        if (loading) return
        loading = true
        val isRefresh = isFirstPage
        listeners.toList().forEach { it.onStartLoading(isRefresh, false) }
        // The answer may come before subscribe returns (a cached or local source), so the loading
        // state is the flag, not the subscription.
        request = createRequest()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page ->
                loading = false
                if (isRefresh) items.clear()
                latestPage = page
                hasMore = onPageLoaded(page, isRefresh, items)
                listeners.toList().forEach { it.onSuccess(isRefresh, false) }
            }, { error ->
                loading = false
                listeners.toList().forEach { it.onError(isRefresh, error) }
            })
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun isEmpty(): Boolean = items.isEmpty()

    fun size(): Int = items.size

    fun getItem(position: Int): MODEL? = items.getOrNull(position)

    fun set(position: Int, item: MODEL) {
        items[position] = item
    }

    fun add(item: MODEL) {
        items.add(item)
    }

    fun add(position: Int, item: MODEL) {
        items.add(position, item)
    }

    fun remove(item: MODEL): Boolean = items.remove(item)

    fun release() {
        request?.dispose()
        request = null
        loading = false
    }
}
