package app.briledex.effect

import com.google.android.material.tabs.TabLayout

internal class TabSelectListener(private val dialog: EditEffectDialog) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Only this callback forwards to the dialog, passing the tab's position as the page index. The
        // other two ignore the tab.
        tab?.let { EditEffectDialog.selectTab(this.dialog, it.position) }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
}
