package app.template.reddot

import android.content.SharedPreferences
import app.storage.KvStorage

/**
 * Remembers the red dot on the template library's operation tab: the id of the feature page whose
 * dot was last shown (-1 before any) and whether the dot is still to be shown.
 */
object FeatureRedDotStore {

    private val preferences: SharedPreferences by lazy { KvStorage.open("feature_red_dot") }

    fun getStoredRedDotId(): Long = preferences.getLong("feature_red_dot_id", -1)

    fun setStoredRedDotId(id: Long) {
        preferences.edit().putLong("feature_red_dot_id", id).apply()
    }

    fun isRedDotVisible(): Boolean = preferences.getBoolean("feature_red_dot_visible", false)

    fun setRedDotVisible(visible: Boolean) {
        preferences.edit().putBoolean("feature_red_dot_visible", visible).apply()
    }
}
