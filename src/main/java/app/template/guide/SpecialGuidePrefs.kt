/*
 * Stores the time the special guide was last shown, in the "sp_home" key-value store.
 */
package app.template.guide

import android.content.SharedPreferences
import app.storage.KvStorage

object SpecialGuidePrefs {

    /** The form the home presenters read it by. */
    val instance: SpecialGuidePrefs get() = this

    private val prefs: SharedPreferences = KvStorage.open("sp_home")

    /**
     * Returns 0 when no time has been stored yet.
     */
    fun getSpecialGuideLastShownTime(): Long {
        return prefs.getLong("special_guide_last_shown_time", 0L)
    }

    fun setSpecialGuideLastShownTime(timestamp: Long) {
        // apply() updates memory at once and writes to disk in the background.
        prefs.edit().putLong("special_guide_last_shown_time", timestamp).apply()
    }
}
