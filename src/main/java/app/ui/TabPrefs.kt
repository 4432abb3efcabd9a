package app.ui

import android.content.Context
import android.content.SharedPreferences
import app.AppContext

/**
 * The developer switches the home tabs, the template feed and the debug overlays read
 * ("india_home_tab_new", "home_template_feed_column", "show_main_page_debug_info" ...). Nothing in
 * the app writes them; a developer settings screen or adb does.
 */
object TabPrefs {

    val prefs: SharedPreferences by lazy {
        AppContext.get().getSharedPreferences("debug_settings", Context.MODE_PRIVATE)
    }

    val instance: SharedPreferences
        get() = prefs

    @get:JvmName("preferences")
    val preferences: SharedPreferences
        get() = prefs

    fun getPreferences(): SharedPreferences = prefs

    /** Where the home gallery's test templates come from: "1" by country, "2" all test templates. */
    val value: String?
        get() = prefs.getString("home_template_source", "0")

    /** Whether the video detail shows the player's debug info. */
    fun isEnabled(): Boolean = prefs.getBoolean("show_detail_debug_info", false)

    /** Whether the home gallery's player shows its debug info. */
    fun isTabShown(): Boolean = prefs.getBoolean("show_main_page_debug_info", false)
}
