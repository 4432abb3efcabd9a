package app.core.main.wordeffect.stats

import app.mv.util.Analytics

/** Events of the word-effect (title words) editor. */
object WordEffectStats {

    /** The words were applied: how many the list had and how many were selected. */
    @JvmStatic
    fun report(total: Int, selected: Int) =
        Analytics.logEvent("Click", "WordEffectConfirm", linkedMapOf("count" to total, "selectedCount" to selected))

    @JvmStatic
    fun reportRandomClick() = Analytics.logEvent("Click", "WordEffectRandom", null)

    @JvmStatic
    fun reportWordEdit() = Analytics.logEvent("Click", "WordEffectEdit", null)
}
