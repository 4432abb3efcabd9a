package app.template.category

import app.ad.loader.AdManager
import app.home.data.Category
import app.home.data.HomeApiProvider
import app.mv.template.TemplateAdSlot
import app.obtarex.MvConfig
import app.util.DiskCache
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable

/**
 * The template categories the home's template tab shows, one tab each, in server order; an id of
 * -1 stands for a page without a feed. Kept in memory and on disk, so a start without network shows
 * the categories last received.
 */
class CategoryRepository private constructor() {

    private var categories: List<Category>? = null

    fun getCategories(): List<Category> {
        val loaded = categories ?: DiskCache.get<List<Category>>(CACHE_KEY, CategoryListType().type) ?: emptyList()
        categories = loaded
        return loaded
    }

    /** Keeps a newly received category list, for now and for the next start. */
    fun setCategories(list: List<Category>) {
        categories = list
        DiskCache.put(CACHE_KEY, list)
    }

    /** Asks the server for the categories and keeps them; paid ones are left out while the start-making reward ad is off. */
    fun refresh(): Observable<List<Category>> = HomeApiProvider.getApi()
        .getForYouCategories(MvConfig.maxTemplates, AdManager.isAdDisabledFor(TemplateAdSlot.REWARD_LIBRARY_START_MAKING))
        .map { it.items }
        .doOnNext { setCategories(it) }

    private class CategoryListType : TypeToken<List<Category>>()

    companion object {
        private const val CACHE_KEY = "home_template_categories"

        @JvmStatic
        val instance: CategoryRepository by lazy { CategoryRepository() }
    }
}
