/*
 * Hands out one shared preferences store, opened from KvStorage under the name "home" through
 * unsafeLazy.
 */
package app.home.tabs

import android.content.SharedPreferences
import app.common.util.AppUtils.unsafeLazy
import app.storage.KvStorage

/**
 * 首页模块的 SharedPreferences（"home"）
 */
object GuidePrefs {
    private val mPreference by unsafeLazy { KvStorage.open("home") }

    fun getPreferences(): SharedPreferences = mPreference
}
