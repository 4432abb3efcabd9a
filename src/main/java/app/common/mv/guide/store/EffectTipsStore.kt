package app.common.mv.guide.store

import app.util.SettingsStore

/** Whether the editor's effect tips were shown once; they are shown only until then. */
object EffectTipsStore {
    private const val KEY = "effect_tips_shown"

    @JvmStatic
    fun isShown(): Boolean = SettingsStore.prefs.getBoolean(KEY, false)

    @JvmStatic
    fun setShown(shown: Boolean) {
        SettingsStore.prefs.edit().putBoolean(KEY, shown).apply()
    }
}
