package app.template.category

import common.util.CommonUtils
import app.home.tabs.TemplateRegistry
import app.net.model.PageResponse
import app.net.retrofit.RxSchedulers
import app.paging.ListRequest
import app.util.DiskCache
import io.reactivex.Observable
import java.lang.reflect.Type

/**
 * Generic paged data source backing a single template category tab. It
 * reads a cached response from disk on first load and persists non-empty
 * first-page network responses in the background.
 */
abstract class TemplateCategoryDataSource<T>(
    /** The tab/category identifier this datasource serves. */
    val categoryId: Long
) : ListRequest<T>() {

    /** True once the cached response has been requested. */
    protected var requested = false

    /**
     * Registers the category so that needsFirstLoad can report true for it after a reset.
     */
    override fun onReset() {
        super.onReset()
        TemplateRegistry.addId(categoryId)
    }

    override fun isRefreshable(): Boolean = true

    /**
     * The cached first load happens at most once per instance: loadFromCache sets requested, and
     * nothing here clears it.
     */
    override fun needsFirstLoad(): Boolean =
        isEmpty() && !requested && TemplateRegistry.containsId(categoryId)

    override fun loadFromCache(): Observable<PageResponse<T>>? {
        return if (canRequest()) {
            requested = true
            Observable
                .fromCallable { readCache()!! }
                .subscribeOn(RxSchedulers.ioScheduler)
        } else {
            null
        }
    }

    /**
     * If canRequest is false, the next page is fetched directly with no caching or fallback.
     * Otherwise page 0 is fetched, stored when non-empty, and replaced by the fallback on error.
     */
    override fun loadFromNetwork(): Observable<PageResponse<T>>? {
        if (!canRequest()) {
            return requestPage(nextPage)
        }
        return requestPage(0)
            .doOnNext { response ->
                val items = response.items()
                // Null or empty item lists are never written, so an empty page cannot replace a
                // previously stored non-empty response.
                if (items != null && !items.isEmpty()) {
                    RxSchedulers.ioScheduler.scheduleDirect(CacheWriteTask(this, response))
                }
            }
            .onErrorReturn { getFallbackResponse() }
    }

    /** Fetch a single page of item data for this category from the network. */
    abstract fun requestPage(page: Long): Observable<PageResponse<T>>

    /** Persisted-cache key for this category. */
    fun cacheKey(): String = CommonUtils
        .newStringBuilder("home_template_category_")
        .append(categoryId)
        .toString()

    /** Runtime {@link Type} used to deserialize the cached response. */
    abstract fun responseType(): Type

    @Suppress("UNCHECKED_CAST")
    fun readCache(): PageResponse<T>? =
        DiskCache.get(cacheKey(), responseType()) as PageResponse<T>?

    /** Fallback value used when the first network load fails; defaults to the disk cache. */
    open fun getFallbackResponse(): PageResponse<T>? = readCache()
}
