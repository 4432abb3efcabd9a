package app.pelretia.prefs

import android.content.Context
import android.content.SharedPreferences
import app.AppContext

/**
 * What the server-MV screens keep between sessions: whether the WhatsApp share guide is still to
 * be shown (until it has run once), and the "generating" tip left active with its preview JSON.
 */
object ShareGuidePrefs {

    private val prefs: SharedPreferences by lazy {
        AppContext.get().getSharedPreferences("share_guide", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun needShowWhatsappGuide(): Boolean = prefs.getBoolean("need_show_whatsapp_guide", true)

    @JvmStatic
    fun setNeedShowWhatsappGuide(need: Boolean) {
        prefs.edit().putBoolean("need_show_whatsapp_guide", need).apply()
    }

    @JvmStatic
    fun isTipActive(): Boolean = prefs.getBoolean("pelretia_tip_active", false)

    @JvmStatic
    fun setTipActive(active: Boolean) {
        prefs.edit().putBoolean("pelretia_tip_active", active).apply()
    }

    @JvmStatic
    fun getPreviewJson(): String? = prefs.getString("pelretia_preview_json", null)

    @JvmStatic
    fun setPreviewJson(json: String?) {
        prefs.edit().putString("pelretia_preview_json", json).apply()
    }
}
