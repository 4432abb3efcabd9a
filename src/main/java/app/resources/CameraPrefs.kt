/*
 * Exposes the camera_config key-value store, opened lazily on first use, and reads its isBeautyOn
 * flag, which defaults to false.
 */
package app.resources

import android.content.SharedPreferences
import app.common.util.lazyValue
import app.storage.KvStorage

object CameraPrefs {

    private val mPreference: SharedPreferences by lazyValue {
        KvStorage.open("camera_config")
    }

    val preferences: SharedPreferences
        get() = mPreference

    val isBeautyOn: Boolean
        get() = preferences.getBoolean("isBeautyOn", false)
}
