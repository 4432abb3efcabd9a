package app.account.prefs

import android.content.Context
import android.content.SharedPreferences
import app.AppContext

/** The signed-in account's preferences (the "login_info" file LoginRecorder keeps). */
object AccountPreferences {
    @JvmStatic
    fun getPreferences(): SharedPreferences =
        AppContext.getApplication().getSharedPreferences("login_info", Context.MODE_PRIVATE)
}
