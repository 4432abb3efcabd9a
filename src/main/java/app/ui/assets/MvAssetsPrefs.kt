/*
 * Tracks whether the watermark asset was updated: until markWatermarkUpdated stores 1.0.1, the
 * default 1.0.0 makes needsWatermarkUpdate true.
 */
package app.ui.assets

import app.storage.KvStorage

object MvAssetsPrefs {
    private val preferences = KvStorage.open("sp_mv_assets")

    fun markWatermarkUpdated() {
        preferences.edit().putString("watermark_version", "1.0.1").apply()
    }

    fun needsWatermarkUpdate(): Boolean {
        return preferences.getString("watermark_version", "1.0.0") != "1.0.1"
    }
}
