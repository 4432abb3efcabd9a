package app.obtarex

import app.ui.TabPrefs

object MvConfig {
    val instance: MvConfig
        get() = this

    /**
     * The template source the developer settings pick ("home_template_source": "1" test templates
     * by country, "2" all of them, "0" none), sent as the key of a template query.
     */
    val key: String?
        get() = TabPrefs.value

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
