/*
 * Callbacks from the pendant view that log close, click and show analytics events keyed by the
 * pendant id; closing also sets PendantManager.closed.
 */
package app.mv.pendant

import android.view.View
import app.mv.util.Analytics
import java.util.Collections

class PendantViewListener : PendantActionListener {

    fun onPendantClose(view: View) {
        // Throws if pendantConfig is null when a callback fires; every handler here reads it the
        // same way.
        val currentVal = PendantManager.pendantConfig!!.pendantId
        // 分析事件
        Analytics.logEvent(
            "Click",
            "CloseWidget",
            Collections.singletonMap(
                "widgetId",
                currentVal
            )
        )
        // attachPendant checks this flag, so no activity gets a new pendant after a close.
        PendantManager.closed = true
    }

    fun onPendantClick(view: View) {
        // 分析事件
        Analytics.logEvent(
            "Click",
            "ClickWidget",
            Collections.singletonMap(
                "widgetId",
                PendantManager.pendantConfig!!.pendantId
            )
        )

    }

    fun onPendantShow(view: View) {
        // 分析事件
        Analytics.logEvent(
            "Show",
            "WidgetShow",
            Collections.singletonMap(
                "widgetId",
                PendantManager.pendantConfig!!.pendantId
            )
        )
    }
}
