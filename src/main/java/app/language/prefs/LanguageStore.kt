/*
 * Saves the user's chosen language name, language code and country code in the private "language"
 * SharedPreferences. It reads each value back as "" when nothing has been stored.
 */
package app.language.prefs

import android.content.Context
import android.content.SharedPreferences
import app.AppContext

/** The language the user picked in the settings: its name, language code and country code ("" = the system's). */
object LanguageStore {
    /**
     * Fetched again from the application context on each access, so no file handle is held here.
     */
    private val prefs: SharedPreferences
        get() = AppContext.get().getSharedPreferences("language", Context.MODE_PRIVATE)

    @JvmStatic
    fun getLanguageName(): String = prefs.getString("name", "") ?: ""

    /**
     * apply writes in the background. A get right after it still sees the new value in memory.
     */
    @JvmStatic
    fun setLanguageName(name: String) = prefs.edit().putString("name", name).apply()

    @JvmStatic
    fun getLanguageCode(): String = prefs.getString("code", "") ?: ""

    @JvmStatic
    fun setLanguageCode(code: String) = prefs.edit().putString("code", code).apply()

    @JvmStatic
    fun getCountryCode(): String = prefs.getString("country", "") ?: ""

    @JvmStatic
    fun setCountryCode(country: String) = prefs.edit().putString("country", country).apply()
}
