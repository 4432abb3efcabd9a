package app.tips

import android.content.SharedPreferences
import app.storage.KvStorage

/**
 * Remembers whether the tips over the template library's operation tab are still to be shown
 * (true until they have been shown once).
 */
object FeatureTipsManager {

    private val preferences: SharedPreferences by lazy { KvStorage.open("feature_tips") }

    fun shouldShowTips(): Boolean = preferences.getBoolean("should_show_tips", true)

    fun setShouldShowTips(show: Boolean) {
        preferences.edit().putBoolean("should_show_tips", show).apply()
    }
}
