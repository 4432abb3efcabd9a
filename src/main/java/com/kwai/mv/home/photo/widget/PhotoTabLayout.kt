/*
 * A PagerSlidingTabStrip set to scroll mode 1 whose tabs, after any mTabCustomizer has run, are
 * given text size 20 and a bold typeface.
 */
package com.kwai.mv.home.photo.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import app.ui.tab.widget.TabTextView

class PhotoTabLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyle) {
  init {
    setScrollMode(1)
  }

  override fun customizeTab(position: Int, tab: TabTextView, params: LinearLayout.LayoutParams) {
    // The customizer runs first, so the size and typeface set after it override whatever it
    // applied.
    mTabCustomizer?.customizeTab(position, tab, params)
    tab.setTextSize(20f)
    tab.typeface = Typeface.DEFAULT_BOLD
  }
}
