package app.mv2.privacy.helper

import android.content.Context
import app.AppContext

/**
 * Whether the user has agreed to the face privacy terms; kept in the app's preferences.
 */
object PrivacyHelper {
    private const val PREFS = "face_privacy"
    private const val KEY_AGREED = "agreed"

    @JvmStatic
    fun isAgreed(): Boolean =
        AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)

    @JvmStatic
    fun setAgreed(agreed: Boolean) {
        AppContext.get().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, agreed).apply()
    }
}
