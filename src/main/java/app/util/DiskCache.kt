/*
 * Caches values as JSON text in a DiskLruCache under the ".cache" folder of the external cache
 * directory. The cache is opened once when the object is first used; if opening fails, diskCache
 * stays null, get returns null and put does nothing. Each entry holds one string value.
 */
package app.util

import app.AppContext
import app.GsonHolder
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.io.IOException
import java.lang.reflect.Type

/**
 * 磁盘缓存
 */
object DiskCache {
    private val gson = GsonHolder.gson
    private val cacheDir = File(AppContext.get().externalCacheDir, ".cache")
    private var diskCache: DiskLruCache? = null

    init {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        try {
            // Arguments are app version 1, one value per entry, and a size limit of 10 × 1024 ×
            // 1024 = 10,485,760 bytes, after which DiskLruCache evicts least recently used
            // entries.
            diskCache = DiskLruCache.open(cacheDir, 1, 1, 1024 * 1024 * 10L)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    operator fun <T> get(key: String, type: Type): T? {
        var json: String? = null
        try {
            if (diskCache != null) {
                val snapshot = diskCache!!.get(key)
                if (snapshot != null) {
                    json = snapshot.getString(0)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // A missing entry, an empty stored string or a read error all give null rather than an
        // exception.
        return if (json == null || json.length == 0) {
            null
        } else gson.fromJson<T>(json, type)
    }

    fun put(key: String, value: Any) {
        val json: String
        if (value.javaClass.isPrimitive || value is String) {
            json = value.toString()
        } else {
            json = gson.toJson(value)
        }
        try {
            if (diskCache != null) {
                val editor = diskCache!!.edit(key)
                if (editor != null) {
                    editor.set(0, json)
                    // If edit returned null because the entry is already being edited, the value
                    // is dropped silently.
                    editor.commit()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}
