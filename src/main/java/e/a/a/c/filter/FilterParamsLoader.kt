/*
 * Builds a filter's parameters off the main thread for FilterDialogFragment. It returns the
 * dialog's cached entry when present, otherwise parses params.txt in the filter folder. A read or
 * parse failure gives an empty FilterParams.
 */
package e.a.a.c.filter

import app.GsonHolder
import org.apache.commons.io.FileUtils
import java.io.File
import java.util.concurrent.Callable

class FilterParamsLoader(
        private val fragment: FilterDialogFragment,
        private val filterId: Long,
        private val dirName: String) : Callable<FilterParams> {
    override fun call(): FilterParams {
        val filterParams = fragment.paramsCache.get(filterId)
        if (filterParams != null) return filterParams
        var params: FilterParams?
        try {
            File(FilterPaths.filterDir(dirName), "params.txt").let {
                params = GsonHolder.gson.fromJson<FilterParams>(FileUtils.readFileToString(it), FilterParamsTypeToken().type) ?: FilterParams()
            }
        } catch (e: Exception) {
            params = FilterParams()
        }
        // Only params with a lookup get dirName set to the lookup file's absolute path, version
        // set to the filter id, and a cache entry; all others are returned without being cached.
        params?.run {
            val lookup = this.lookup
            if (lookup != null) {
                val lookupFile = File(FilterPaths.filterDir(dirName), "lookup${File.separator}${lookup.fileName}").absolutePath
                this.dirName = lookupFile
                this.version = filterId
                fragment.paramsCache.put(filterId, this)
            }
        }
        return params!!
    }
}
