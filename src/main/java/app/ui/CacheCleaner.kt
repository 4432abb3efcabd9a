/*
 * Clears and measures the app's caches: the image disk cache, AwesomeCache, the app cache dir and
 * the MV_RES and pre_download private dirs, plus a database and a template table on clear.
 * clearAll and getTotalCacheSize touch mostly the same locations.
 */
package app.ui

import android.content.Context
import app.MvCore
import app.elrerix.ui.ElreRixPresenter
import app.elrerix.ui.ElreRixView
import app.storage.AppDirs
import app.template.cache.TemplateDbHolder
import com.kwai.cache.AwesomeCache
import app.service.ServiceLocator
import java.io.File
import org.apache.commons.io.FileUtils

class CacheCleaner {
    fun clearAll() {
        // Glide requires clearDiskCache to run on a background thread, so clearAll must not be
        // called on the main thread.
        com.bumptech.glide.Glide.get(MvCore.appContext).clearDiskCache()
        AwesomeCache.clearCacheDir()
        FileUtils.deleteQuietly(AppDirs.getCacheDir())
        (ServiceLocator.get(ElreRixView::class.java) as ElreRixPresenter).clearDatabase()
        val file = MvCore.appContext.getDir("MV_RES", Context.MODE_PRIVATE)
        FileUtils.deleteQuietly(file)
        TemplateDbHolder.getKTemplateDb2().templateDao().clear()
        val preDownloadDir = this.preDownloadDir
        FileUtils.deleteQuietly(preDownloadDir)
    }

    fun getTotalCacheSize(): Long {
        var cacheSize: Long = 0
        try {
            // If any sizeOf or cache call throws, the later sources are skipped and the partial
            // sum so far is returned.
            cacheSize = cacheSize + FileUtils.sizeOf(com.bumptech.glide.Glide.getPhotoCacheDir(MvCore.appContext))
            cacheSize = cacheSize + AwesomeCache.getCachedBytes()
            cacheSize = cacheSize + FileUtils.sizeOf(AppDirs.getCacheDir())
            val file = MvCore.appContext.getDir("MV_RES", Context.MODE_PRIVATE)
            cacheSize = cacheSize + FileUtils.sizeOf(file)
            cacheSize = cacheSize + FileUtils.sizeOf(preDownloadDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return cacheSize
    }

    private val preDownloadDir: File
        get() = MvCore.appContext.getDir("pre_download", Context.MODE_PRIVATE)
}
