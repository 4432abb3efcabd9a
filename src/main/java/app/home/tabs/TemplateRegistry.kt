/*
 * Keeps two independent in-memory records: page lists keyed by channel URL, where registering
 * again replaces the entry, and a set of category ids, where addId returns false for an id already
 * present; clear empties both.
 */
package app.home.tabs

import app.base.core.fragment.recycler.paging.PageList

/**
 * 缓存 PageList 并记录分类 id
 */
object TemplateRegistry {

    private val registry = mutableMapOf<String, PageList<*, *>>()

    private val registeredCategoryIds = mutableSetOf<Long>()

    fun getPageList(channelUrl: String): PageList<*, *>? {
        return registry[channelUrl]
    }

    fun containsId(categoryId: Long): Boolean {
        return registeredCategoryIds.contains(categoryId)
    }

    fun register(channelUrl: String, pageList: PageList<*, *>) {
        registry[channelUrl] = pageList
    }

    fun addId(categoryId: Long): Boolean {
        return registeredCategoryIds.add(categoryId)
    }

    fun clear() {
        registry.clear()
        registeredCategoryIds.clear()
    }
}
