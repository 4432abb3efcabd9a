package app.library.tabs

import app.home.data.Category
import com.braderia.gifshow.mv.tabhost.MultiTabHost

/**
 * The library's tab list from the server's categories. The collection tab (id -1, named by
 * LibraryTabsFragment.createAllTab) always comes first, so a failed request still leaves one tab
 * and the server's first category is at index 1.
 */
object LibraryCategories {

    /** The server's categories could not be had: none. */
    @JvmStatic
    fun fallbackResponse(error: Throwable): List<Category> = emptyList()

    /** The collection tab, then one tab per server category in the server's order. */
    @JvmStatic
    fun toCategories(categories: List<Category>): List<MultiTabHost.Category> {
        val tabs = ArrayList<MultiTabHost.Category>(categories.size + 1)
        tabs.add(collection())
        for (category in categories) {
            tabs.add(MultiTabHost.Category().apply {
                id = category.id.toLong()
                name = category.name
            })
        }
        return tabs
    }

    /** Mapping failed: the collection tab alone. */
    @JvmStatic
    fun fallbackCategories(error: Throwable): List<MultiTabHost.Category> = listOf(collection())

    private fun collection() = MultiTabHost.Category().apply {
        id = -1L
        name = ""
    }
}
