@file:JvmName("VideoGroupTracker")

package app.common.util

import app.mv.util.Analytics

/** Logs that the album's video list on the detail page was opened ([expanded]) or folded. */
fun trackVideoGroup(expanded: Boolean) {
    Analytics.logEvent("Click", if (expanded) "VideoGroupExpand" else "VideoGroupCollapse", null)
}
