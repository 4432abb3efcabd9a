package common.app.selector.zao.license

import android.content.Context
import android.content.SharedPreferences
import app.AppContext

/**
 * The ZAO licence last granted by the licence server, kept in the app's preferences with the time
 * it expires. Nothing is granted here: only a licence the server gave is stored.
 */
class LicenseState private constructor() {

    private val prefs: SharedPreferences
        get() = AppContext.getApplication().getSharedPreferences("zao_license", Context.MODE_PRIVATE)

    /** A licence is stored and has not expired. */
    fun isFresh(): Boolean {
        val license = prefs.getString(KEY_LICENSE, null)
        return !license.isNullOrEmpty() && prefs.getLong(KEY_EXPIRE_TIME, 0) > System.currentTimeMillis()
    }

    fun update(license: String?, expireTime: Long) {
        prefs.edit().putString(KEY_LICENSE, license).putLong(KEY_EXPIRE_TIME, expireTime).apply()
    }

    companion object {
        private const val KEY_LICENSE = "license"
        private const val KEY_EXPIRE_TIME = "expire_time"

        @JvmField
        val instance = LicenseState()
    }
}
