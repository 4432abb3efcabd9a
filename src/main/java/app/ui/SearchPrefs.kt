/*
 * Holds two search-related settings as properties persisted through PrefProperty, whose delegate
 * supplies SettingsStore.prefs as the backing store; reads fall back to the given defaults.
 */
package app.ui

import android.content.SharedPreferences
import app.util.SettingsStore
import prefs.delegate.PrefProperty

object SearchPrefs {
    var searchHistory by PrefDelegate("search_history", "")
    var effectTipsShown by PrefDelegate("effectTipsShown", false)

    private class PrefDelegate<T>(key: String, defaultValue: T) :
        PrefProperty<T>(key, defaultValue) {

        override fun sharedPreferences(): SharedPreferences {
            return SettingsStore.prefs
        }
    }
}
