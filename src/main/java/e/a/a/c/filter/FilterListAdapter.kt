/*
 * Supplies the filter list from a single, non-paged request. It fetches the catalog from the API,
 * stores it on disk, and falls back to that copy when the request fails. Downloaded filters that
 * are missing from the catalog are placed ahead of it, and each model is wrapped as a FilterItem.
 * markSelected then flags the item matching filterId and puts a "none" entry first.
 */
package e.a.a.c.filter

import com.braderia.gifshow.bean.FilterModel
import app.res3.StringRes
import app.util.DiskCache
import app.util.ResourceUtils
import app.net.api.ApiClient
import app.net.model.CatalogMapper
import app.ui.recycler.page.ListDataSourceBase
import io.reactivex.Observable

class FilterListAdapter(val filterId: Long) : ListDataSourceBase<FilterItem>() {
    override fun createRequest(): Observable<CatalogMapper<FilterItem>> {
        // The first emission with non-empty data is written to disk under the key "filter". An
        // error, including a stream that completes without such an emission, which firstOrError
        // turns into an error, switches to the cached catalog or to an empty CatalogMapper.
        return ApiClient.getMasterApiService().filters
                .filter { value -> value.data?.isNotEmpty() == true }
                .firstOrError()
                .toObservable()
                .doOnNext { value -> DiskCache.put("filter", value) }
                .onErrorReturn {
                    DiskCache.get<CatalogMapper<FilterModel>>("filter", FilterCacheTypeToken().type) ?: CatalogMapper()
                }.map { value ->
                    val list = ArrayList<FilterItem>()
                    mergeWithCache(value.data!!).forEach { list.add(FilterItem(it)) }
                    val res = CatalogMapper<FilterItem>()
                    res.data = list
                    res
                }.doOnNext { filterItemCatalogMapper: CatalogMapper<FilterItem> ->
                    filterItemCatalogMapper.data = markSelected(filterItemCatalogMapper.data!!)
                }
    }

    /**
     * Result order is the downloaded filters whose id is not in list, then all of list. For
     * example, downloaded ids 5 and 7 with list ids 7 and 9 give 5, 7, 9, where 7 comes from list.
     */
    fun mergeWithCache(list : List<FilterModel>) : List<FilterModel> {
        val res = ArrayList<FilterModel>()
        val idSet = list.map { it.mFilterId }.toHashSet()
        FilterPaths.downloadedFilters().forEach { if (!it.mFilterId.toLong().let(idSet::contains)) res += it }
        res += list
        return res
    }

    /**
     * Flags each item whose id equals filterId and clears selectable on all of them. A "none" item
     * with id 0 goes first and is selected only when nothing matched. For example, filterId 9 over
     * ids 5 and 9 gives none, 5, 9, with only 9 selected.
     */
    fun markSelected(filters: List<FilterItem>): List<FilterItem> {
        var selected = false
        val builder = ArrayList<FilterItem>()
        filters.forEach {
            val currentSelect = it.mFilterId == filterId
            if (currentSelect) selected = true
            it.selected = currentSelect
            it.selectable = false
            builder += it
        }
        
        val filtersList = ArrayList(builder)
        val none = FilterModel()
        none.mFilterId = 0
        none.mFilterName = ResourceUtils.getString(StringRes.none)
        val item = FilterItem(none)
        item.selected = !selected
        filtersList.add(0, item)
        return filtersList
    }

    override fun hasMore(response: CatalogMapper<FilterItem>): Boolean {
        return false
    }
}
