/*
 * Logs a LibraryTabShow event with the category name when a tab scrolls fully onto the screen.
 * onCreate takes the strip's first child as the row of tabs and checks it once from a posted
 * Runnable, then again each time the scroll state returns to 0. visibleTabs remembers which tabs
 * were last seen as visible, so a tab is logged again only after it has left the screen and come
 * back.
 */
package app.template.tab

import android.view.View
import android.widget.LinearLayout
import app.common.util.AppUtils
import app.mv.util.Analytics
import app.resources2.ViewIds
import app.view.BasePresenter
import app.ui.tab.widget.TabTextView
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.math.abs

public class TabStripPresenter<MODEL, CONTEXT : Any?> : BasePresenter<MODEL, CONTEXT>() {
  private val mTabLayout: PagerSlidingTabStrip by AppUtils.lazyView(this, ViewIds.tabs)

  public override fun onCreate() {
    // Assumes the strip's first child is the LinearLayout holding the tab views; the cast throws
    // otherwise.
    val layout = getTabLayout().getChildAt(0) as LinearLayout
    getTabLayout().post(Runnable { TabStripPresenter.Companion.checkTabs(this, layout) })
    getTabLayout()
      .addOnScrollListener(object : PagerSlidingTabStrip.OnScrollListener {
        public override fun onScrollStateChanged(strip: PagerSlidingTabStrip?, state: Int) {
          if (state == 0) {
            TabStripPresenter.Companion.checkTabs(this@TabStripPresenter, layout)
          }
        }

        public override fun onScrollChanged(
          strip: PagerSlidingTabStrip?,
          x: Int,
          oldX: Int
        ) {
        }
      })
  }

  // Logs a show event each time a tab becomes fully visible on screen.
  private fun reportTabExposure(layout: LinearLayout) {
    val childCount = layout.getChildCount()
    for (i in 0 until childCount) {
      val tab = layout.getChildAt(i)
      if (tab is TabTextView) {
        val location = IntArray(2)
        tab.getLocationOnScreen(location)
        // A tab counts as shown when its left edge is on screen and its right edge stays within
        // the screen width: on a 1080 px screen a 200 px tab shows for x from 0 to 880.
        val show =
          location[0] >= 0 && abs(location[0]) <= AppUtils.getScreenWidth() -
              tab.getWidth()
        if (!show) {
          visibleTabs.put(tab, false)
        }
        // Only a false or missing entry leads to logging, so a tab that stays visible across
        // several checks is logged once.
        if (show && visibleTabs.get(tab) != true) {
          visibleTabs.put(tab, true)
          val params: Map<String, String> =
            Collections.singletonMap("categoryName", tab.getText().toString())
          Analytics.logger.logEvent(
            "Click",
            "LibraryTabShow",
            params
          )
        }
      }
    }
  }

  public fun getTabLayout(): PagerSlidingTabStrip {
    return mTabLayout
  }

  /**
   * Keys are tab views kept for the presenter's lifetime; entries are only added or flipped, never
   * removed.
   */
  private val visibleTabs: MutableMap<View, Boolean> = LinkedHashMap()

  public companion object {
    private fun checkTabs(presenter: TabStripPresenter<*, *>, layout: LinearLayout) {
      presenter.reportTabExposure(layout)
    }
  }
}
