package app.common.core.stats

import app.mv.util.Analytics

/** Click events of the effect, library and music screens. */
object EffectStats {

    @JvmStatic
    fun logEffectSelected(effectId: Long) =
        Analytics.logEvent("Click", "EffectSelected", linkedMapOf("effectId" to effectId))

    @JvmStatic
    fun logLibraryOpen() = Analytics.logEvent("Click", "LibraryOpen", null)

    @JvmStatic
    fun logRightButtonClick() = Analytics.logEvent("Click", "LibraryRightButton", null)

    @JvmStatic
    fun logSearchClick() = Analytics.logEvent("Click", "MusicSearch", null)

    /** Forgets the items a list has already reported as shown, so they are reported again. */
    @JvmStatic
    fun clear(stats: MutableCollection<*>?) {
        stats?.clear()
    }
}
