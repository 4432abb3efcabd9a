/*
 * Turns the category list from the fragment's fetch chain into tab descriptors, one per category
 * and in the same order. The host fragment builds each tab.
 */
package app.library.tabs

import com.braderia.gifshow.mv.tabhost.MultiTabHost
import io.reactivex.functions.Function

class CategoryMapper(val host: LibraryTabsFragment) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        // The cast is unchecked, so a value that is not a list throws ClassCastException here.
        val categoryList = value as List<MultiTabHost.Category>
        val tabs = mutableListOf<Any>()
        for (category in categoryList) {
            // an id of -1 stands for the collection tab
            if (category.id == -1L) {
                // The -1 id gives the favorites-backed collection tab. Any other id gives a
                // category feed tab keyed by that id.
                tabs.add(host.createAllTab())
            } else {
                tabs.add(host.createCategoryTab(category))
            }
        }
        return tabs
    }
}
