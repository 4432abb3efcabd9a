/*
 * Builds a font's local file name from its URL through the DiskCache instance.
 */
package app.cache.download.font

import app.cache.file.DiskCache

object FontFileNameUtil {
    @Volatile
    private var initialized = false

    fun getFontFileName(fontRemoteUrl: String?): String {
        return DiskCache.getInstance().getFileName(fontRemoteUrl)
    }
}
