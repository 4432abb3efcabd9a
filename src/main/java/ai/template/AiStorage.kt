/*
 * Keeps the AI feature's state as key-value entries in the "ai_template" store: three timestamps,
 * a model string, a most-recent-first list of template ids, the JSON of exported image paths and a
 * guide flag. On first access, the prefs initializer moves the three timestamp keys out of the
 * older "sp_mv" store. Each setter writes a single key through edit().apply().
 */
package ai.template

import app.storage.KvStorage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object AiStorage {

    private val templatePrefs = KvStorage.open("ai_template")

    /**
     * This migration runs when the object is initialized, and its setters write to templatePrefs,
     * so templatePrefs must stay declared above this property. Each old key is copied over and
     * then removed, so the migration happens only once.
     */
    private val prefs = KvStorage.open("sp_mv").apply {
        // migrate
        if (contains("AiCreateTime")) {
            aiCreateTime = getLong("AiCreateTime", 0)
            edit().remove("AiCreateTime").apply()
        }
        if (contains("AiCloseTime")) {
            aiCloseTime = getLong("AiCloseTime", 0)
            edit().remove("AiCloseTime").apply()
        }
        if (contains("AiAddTime")) {
            aiAddTime = getLong("AiAddTime", 0)
            edit().remove("AiAddTime").apply()
        }
    }

    private const val KEY_AI_CREATE_TIME = "AiCreateTime"
    /**
     * 0 means the value was never set, because it is the read default.
     */
    var aiCreateTime: Long
        get() = templatePrefs.getLong(KEY_AI_CREATE_TIME, 0)
        set(value) {
            templatePrefs.edit().putLong(KEY_AI_CREATE_TIME, value).apply()
        }


    /** When the AI album now stored was made: its resources count only on that day. */
    val lastUpdateTime: Long
        get() = aiCreateTime

    private const val KEY_AI_CLOSE_TIME = "AiCloseTime"
    var aiCloseTime: Long
        get() = templatePrefs.getLong(KEY_AI_CLOSE_TIME, 0)
        set(value) {
            templatePrefs.edit().putLong(KEY_AI_CLOSE_TIME, value).apply()
        }

    private const val KEY_AI_ADD_TIME = "AiAddTime"
    var aiAddTime: Long
        get() = templatePrefs.getLong(KEY_AI_ADD_TIME, 0)
        set(value) {
            templatePrefs.edit().putLong(KEY_AI_ADD_TIME, value).apply()
        }

    private const val KEY_NEW_AI_MODEL = "NewAiModel"
    var newAiModel: String
        get() = templatePrefs.getString(KEY_NEW_AI_MODEL, "") ?: ""
        set(value) {
            templatePrefs.edit().putString(KEY_NEW_AI_MODEL, value).apply()
        }

    /**
     * Keeps a most-recent-first list of at most 30 ids. For example, with [a,b,c], recording b
     * gives [b,a,c], while recording a does nothing, because a is already at the head. When a new
     * id arrives and the list is full, the last entry is dropped first. A blank or null id is
     * ignored.
     */
    fun recordTemplateUsed(id: String?) {
        if (id.isNullOrBlank()) {
            return
        }
        val recentTemplates = getTemplatesUsedByAi()

        if (recentTemplates.isNotEmpty() && recentTemplates[0] == id) {
            return
        }
        recentTemplates.remove(id)
        // A repeated id was already removed just above, leaving 29, so only a new id causes an
        // eviction; the == check relies on the list never growing past 30.
        if (recentTemplates.size == 30) {
            recentTemplates.removeAt(recentTemplates.size - 1)
        }
        recentTemplates.add(0, id)

        templatePrefs.edit().putString(KEY_TEMPLATES_USED_BY_AI, Gson().toJson(recentTemplates)).apply()
    }


    private const val KEY_TEMPLATES_USED_BY_AI = "TemplatesUsedByAi"
    /**
     * Returns a fresh mutable list parsed from the stored JSON. A missing key reads as "[]", which
     * gives an empty list.
     */
    fun getTemplatesUsedByAi(): MutableList<String> {
        val allOptions = Gson()
        val json = templatePrefs.getString(KEY_TEMPLATES_USED_BY_AI, "[]")
        return allOptions.fromJson(json, object : TypeToken<List<String?>?>() {}
            .getType()
        )
    }

    private const val KEY_EXPORTED_IMAGE_PATHS = "ExportedImagePaths"

    /**
     * Holds a JSON array of path batches, which HistoryCache.saveToHistory reads and rewrites.
     */
    var exportedImagePaths: String
        get() = templatePrefs.getString(KEY_EXPORTED_IMAGE_PATHS, "") ?: ""
        set(value) {
            templatePrefs.edit().putString(KEY_EXPORTED_IMAGE_PATHS, value).apply()
        }

    private const val KEY_IS_SHOW_AI_GUIDE = "show_ai_guide"
    /**
     * Reads as true until it is explicitly set to false.
     */
    var isShowAiGuide: Boolean
        get() = templatePrefs.getBoolean(KEY_IS_SHOW_AI_GUIDE, true)
        set(value) {
            templatePrefs.edit().putBoolean(KEY_IS_SHOW_AI_GUIDE, value).apply()
        }
}
