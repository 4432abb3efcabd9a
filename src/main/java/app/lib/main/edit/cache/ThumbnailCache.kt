package app.lib.main.edit.cache

import android.graphics.Bitmap
import android.util.LruCache

/**
 * The crop strip's rendered frames, keyed by their position; the oldest are dropped once they
 * pass a quarter of the app's memory limit (counted in bytes).
 */
object ThumbnailCache {

    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 4).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    operator fun get(key: String): Bitmap? = cache.get(key)

    fun put(key: String, bitmap: Bitmap) {
        cache.put(key, bitmap)
    }

    fun clear() {
        cache.evictAll()
    }
}
