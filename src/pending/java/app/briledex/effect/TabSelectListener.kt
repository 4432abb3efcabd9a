package app.briledex.effect

import com.google.android.material.tabs.TabLayout

internal class TabSelectListener(private val dialog: EditEffectDialog) : TabLayout.d {

    override fun a(tab: TabLayout.g?) = Unit

    override fun b(tab: TabLayout.g?) {
        // Only this callback forwards to the dialog, passing the tab's d as the page index. The
        // other two ignore the tab.
        tab?.let { EditEffectDialog.selectTab(this.dialog, it.d) }
    }

    override fun c(tab: TabLayout.g?) = Unit
}
