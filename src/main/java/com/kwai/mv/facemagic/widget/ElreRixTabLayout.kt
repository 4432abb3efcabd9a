/*
 * Tab strip that shows the selected tab in bold and sets each customized tab's text to size 14. A
 * selection change un-bolds the old tab, bolds the new one and then lets the base strip switch.
 */
package com.kwai.mv.facemagic.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import com.kwai.mv.tabbar.style.TabCustomizer
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import app.ui.tab.widget.TabTextView

class ElreRixTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyle) {

  init {
    setScrollMode(0)
  }

  /**
   * Does nothing when the child at index is missing or is not a TabTextView.
   */
  fun setTabBold(index: Int, bold: Boolean) {
    (tabsContainer.getChildAt(index) as? TabTextView)
        ?.apply {
          typeface = if (bold) {
            Typeface.DEFAULT_BOLD
          } else {
            Typeface.DEFAULT
          }
        }
  }

  // Un-bolds the previously selected tab and bolds the new one.
  override fun setCurrentTab(position: Int) {
    val selectedTab = selectedTab
    // This is read before super.setCurrentTab runs, so it still holds the old selection; -1 means
    // no tab is selected.
    if (selectedTab != -1) {
      setTabBold(selectedTab, false)
    }
    setTabBold(position, true)
    super.setCurrentTab(position)
  }

  override fun customizeTab(
      position: Int,
      tab: TabTextView,
      lp: LinearLayout.LayoutParams
  ) {
    (tabCustomizer as TabCustomizer?)?.customizeTab(position, tab, lp)
    // Set after the customizer runs, so this size overrides any size it applied.
    tab.setTextSize(14f)
  }
}
