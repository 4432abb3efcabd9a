package app.home.gallery.support.cache

import app.storage.KvStorage

/** Ids of the templates the home gallery has shown, kept across launches, so it can centre one not yet seen. */
object TemplateIdCache {
    private const val KEY = "shown_ids"

    private val prefs by lazy { KvStorage.open("sp_gallery_template_ids") }

    @JvmStatic
    fun ids(): Set<Long> =
        prefs.getStringSet(KEY, emptySet())!!.mapNotNull { it.toLongOrNull() }.toSet()

    @JvmStatic
    @Synchronized
    fun add(id: Long) {
        val ids = HashSet(prefs.getStringSet(KEY, emptySet())!!)
        if (ids.add(id.toString())) {
            prefs.edit().putStringSet(KEY, ids).apply()
        }
    }
}
