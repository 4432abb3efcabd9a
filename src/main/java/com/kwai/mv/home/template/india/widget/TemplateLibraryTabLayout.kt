/*
 * A tab strip that shows the selected tab in the bold default typeface and the others in the
 * medium font. setCurrentTab unmarks the previous tab before marking the new one and handing over
 * to the base class. customizeTab sets every tab to the medium font at first, so only selection
 * makes a tab bold. setRedDot always works on the tab at index 1.
 */
package com.kwai.mv.home.template.india.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import app.common.util.AppUtils
import app.ui.tab.widget.TabTextView as TabView
import app.core.main.template.R
import app.util.ResourceUtils
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class TemplateLibraryTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyleAttr) {

    fun setTabSelected(position: Int, selected: Boolean) {
        val child = mTabsContainer.getChildAt(position)
        if (child is TabView) {
            if (selected) {
                child.typeface = Typeface.DEFAULT_BOLD
            } else {
                child.typeface = Typeface.create(ResourceUtils.getString(R.string.font_family_medium), Typeface.NORMAL)
            }
        }
    }

    override fun setCurrentTab(position: Int) {
        // -1 means nothing is selected yet, so there is no earlier tab to restore.
        if (mSelectedPosition != -1) {
            setTabSelected(mSelectedPosition, false)
        }
        setTabSelected(position, true)
        super.setCurrentTab(position)
    }

    fun setRedDot(show: Boolean) {
        val pos = 1
        // The nullable cast lets a missing tab fall through the safe calls below without any
        // change.
        val child = child(pos) as TabView?
        if (show) {
            child?.setDotColor(redDotColor)
        } else {
            // The dot is hidden by painting it transparent, not removed, so showing it again only
            // changes the color.
            child?.setDotColor(Color.TRANSPARENT)
        }
    }

    override fun customizeTab(position: Int, tabTextView: TabView, completeParam: LinearLayout.LayoutParams) {
        mTabCustomizer?.customizeTab(position, tabTextView, completeParam)
        // Only end padding is set, and it is relative, so the gap follows the layout direction.
        tabTextView.setPaddingRelative(0, 0, Companion.paddingEnd, 0)
        tabTextView.includeFontPadding = false
        tabTextView.setTextSize(18f)
        tabTextView.typeface = Typeface.create(ResourceUtils.getString(R.string.font_family_medium), Typeface.NORMAL)
    }

    companion object {
        private val redDotColor = ResourceUtils.getColor(R.color.notice_tip_bg_color)
        private val paddingEnd = AppUtils.dpToPx(6F)
    }
}
