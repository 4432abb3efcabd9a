package app.obtarex

import app.ui.TabPrefs

object MvConfig {
    /**
     * 24 by default, or 666 when the support_any_template pref is true. It is read once, at first
     * access.
     */
    val maxTemplates: Int = run {
        var max = 24
        if (TabPrefs.instance.getBoolean("support_any_template", false)) {
            max = 666
        }
        max
    }
}
