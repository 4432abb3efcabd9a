package app.template.category

import app.home.data.Category
import app.util.DiskCache
import com.google.gson.reflect.TypeToken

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

    private class CategoryListType : TypeToken<List<Category>>()

    companion object {
        private const val CACHE_KEY = "home_template_categories"

        @JvmStatic
        val instance: CategoryRepository by lazy { CategoryRepository() }
    }
}
