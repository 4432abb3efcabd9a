package app.common.mv.edit.log

import app.mv.util.Analytics

/** Clicks in the MV editor. */
object ClickLogger {
    @JvmStatic
    fun logEffectClick() = Analytics.logEvent("Click", "Effect", null)
}
