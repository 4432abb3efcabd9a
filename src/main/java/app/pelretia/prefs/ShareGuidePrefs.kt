package app.pelretia.prefs

import android.content.Context
import app.AppContext
import common.util.CommonUtils

/**
 * The share screen's one-time guide and the generating-tip state kept across sessions (file
 * "share_guide"). The WhatsApp guide shows until it has run once; the tip is off until set.
 */
object ShareGuidePrefs {
    private val prefs by lazy { AppContext.get().getSharedPreferences("share_guide", Context.MODE_PRIVATE) }

    @JvmStatic
    fun needShowWhatsappGuide(): Boolean = prefs.getBoolean("needShowWhatsappGuide", true)

    @JvmStatic
    fun setNeedShowWhatsappGuide(need: Boolean) {
        CommonUtils.putBoolean(prefs, "needShowWhatsappGuide", need)
    }

    @JvmStatic
    fun isTipActive(): Boolean = prefs.getBoolean("tipActive", false)

    @JvmStatic
    fun setTipActive(active: Boolean) {
        CommonUtils.putBoolean(prefs, "tipActive", active)
    }

    @JvmStatic
    fun getPreviewJson(): String? = prefs.getString("previewJson", "")

    @JvmStatic
    fun setPreviewJson(json: String) {
        prefs.edit().putString("previewJson", json).apply()
    }
}
