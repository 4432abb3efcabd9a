/*
 * A Runnable that saves a page response to DiskCache under the cache key of the data source that
 * owns it.
 */
package app.template.category

import app.net.model.PageResponse
import app.util.DiskCache

class CacheWriteTask(
    val owner: TemplateCategoryDataSource<*>,
    val response: PageResponse<*>
) : Runnable {

    override fun run() {
        val key = owner.cacheKey()
        @Suppress("UNCHECKED_CAST")
        DiskCache.put(key, response as PageResponse<Any?>)
    }
}
