package app.home.tabs

import app.base.core.fragment.recycler.paging.PageList

/**
 * 缓存 PageList 并记录模板 id
 */
object TemplateRegistry {

    /**
     * Neither collection is synchronized. register replaces any earlier list for the same
     * channelUrl.
     */
    private val registry = mutableMapOf<String, PageList<*, *>>()

    private val registeredIds = mutableSetOf<Long>()

    fun getTemplate(channelUrl: String): PageList<*, *>? {
        return registry[channelUrl]
    }

    fun containsId(templateId: Long): Boolean {
        return registeredIds.contains(templateId)
    }

    fun register(channelUrl: String, pageList: PageList<*, *>) {
        registry[channelUrl] = pageList
    }

    fun addId(templateId: Long): Boolean {
        // Returns false when the id was already recorded.
        return registeredIds.add(templateId)
    }

    fun clear() {
        registry.clear()
        registeredIds.clear()
    }
}
