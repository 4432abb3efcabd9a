/*
 * Builds one process-wide map of experiment switches from hard-coded defaults, JSON stored through
 * AbPreference and the groups from AbGroups. Every getter first calls ensureLoaded, so the first
 * read triggers load. update only stores a new map for a later load. Loading runs under the
 * object's lock, and the volatile flag lets later reads skip that lock.
 */
package app.abtest

import app.MvGson
import app.runtime.core.async.AsyncExecutor
import com.tencent.bugly.crashreport.CrashReport
import org.json.JSONObject

object AbConfig {

    @Volatile
    private var loaded: Boolean = false

    private val defaults = hashMapOf<String, String>()

    private val mConfigMap = hashMapOf<String, String>()

    /** The loaded values (a live view; read it after ensureLoaded). */
    val configMap: Map<String, String> get() = mConfigMap

    var json: String = ""
        private set

    fun update(newAbMap: Map<String, String>) {
        AsyncExecutor.execute(Runnable {
            synchronized(this) {
                ensureLoaded()
                // Skips an empty map and a map equal to the loaded defaults, such as stored JSON
                // that has not changed since the last save; the values already loaded are not
                // touched.
                if (newAbMap.isNotEmpty() && defaults != newAbMap) {
                    val json = MvGson.toJson(newAbMap)
                    AbPreference.save(json)
                }
            }
        })
    }

    fun reloadAsync() {
        AsyncExecutor.execute(Runnable { synchronized(this) { load() } })
    }

    fun load() {
        if (loaded) return

        defaults.clear()
        defaults.putAll(
            mapOf(
                "exportQualityKey" to "-1",
                "zaoEffectShareSwitch" to "false",
                "isEditMenuTop" to "false",
                "isTemplateVideoEnabled" to "true",
                "video_stream_enabled" to "true",
                "isIndiaHomeTabEnabled" to "true",
                "templateShowTagType" to "0",
                "homeVip" to "false",
                "saveShareAd" to "false",
                "adBanner" to "0"
            )
        )
        try {
            AbPreference.migrateOldFile()
            val oldJson = AbPreference.loadJson()
            if (oldJson.isNotEmpty()) {
                val fromJson = MvGson.fromJson<Map<String, String>>(oldJson, AbMapType().type)
                // Stored values replace hard-coded ones that have the same key.
                defaults.putAll(fromJson)
            }
        } catch (ex: Exception) {
            val exception = IllegalStateException("read ab config error ${ex.message}")
            try {
                CrashReport.postCatchedException(exception)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            ex.printStackTrace()
        }

        mConfigMap.putAll(AbGroups.toGroupMap())
        // Applied second, so a default with a group's key would override that group.
        mConfigMap.putAll(defaults)
        json = JSONObject(mConfigMap).toString()
        // Set last, so a thread that sees true through the volatile flag also sees the filled map
        // and json.
        loaded = true
    }

    fun getValue(key: String): String {
        ensureLoaded()
        // Throws IllegalStateException when the key has no default, no stored value and no group.
        return checkNotNull(mConfigMap[key])
    }

    /** The switch [key] as a boolean ("true" in any case), or [def] when it has no value. */
    fun getBoolean(key: String, def: Boolean): Boolean {
        ensureLoaded()
        return mConfigMap[key]?.toBoolean() ?: def
    }

    fun getInt(key: String): Int {
        // Throws NumberFormatException for text that is not an integer; exportQualityKey gives -1
        // unless a stored value replaces it.
        return getValue(key).toInt()
    }

    fun ensureLoaded() {
        if (loaded) return
        // load checks the flag again inside the lock, so concurrent first callers load only once.
        synchronized(this) { load() }
    }
}
