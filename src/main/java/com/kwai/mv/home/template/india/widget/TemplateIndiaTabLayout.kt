/*
 * A scrolling tab strip, set to scroll mode 1, that marks the selected tab with a white rounded
 * background and the medium font. Unselected tabs lose their background and use the default
 * typeface. setCurrentTab clears the old tab before marking the new one, and only then lets the
 * base class switch. customizeTab runs any external customizer first, so the fixed padding, text
 * size and layout values here override it.
 */
package com.kwai.mv.home.template.india.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import app.common.util.AppUtils
import app.ui.tab.widget.TabTextView as TabView
import app.core.main.template.R
import app.util.ResourceUtils
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class TemplateIndiaTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyleAttr) {

    init {
        setScrollMode(1)
    }

    fun setTabSelected(position: Int, selected: Boolean) {
        // An index out of range or a child that is not a TabView fails the type check, so nothing
        // changes.
        val child = mTabsContainer.getChildAt(position)
        if (child is TabView) {
            if (selected) {
                // A new drawable is built each time a tab is selected, so selected tabs never
                // share drawable state.
                child.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = Companion.cornerRadius.toFloat()
                    setColor(selectedBgColor)
                }
                child.typeface = Typeface.create(ResourceUtils.getString(R.string.font_family_medium), Typeface.NORMAL)
            } else {
                child.background = null
                child.typeface = Typeface.DEFAULT
            }
        }
    }

    override fun setCurrentTab(position: Int) {
        // -1 means no tab is selected yet. The old index is read before super.setCurrentTab, while
        // it still names the previous tab.
        if (mSelectedPosition != -1) {
            setTabSelected(mSelectedPosition, false)
        }
        setTabSelected(position, true)
        super.setCurrentTab(position)
    }

    override fun customizeTab(position: Int, tabTextView: TabView, completeParam: LinearLayout.LayoutParams) {
        mTabCustomizer?.customizeTab(position, tabTextView, completeParam)
        tabTextView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        tabTextView.setTextSize(15.0f)
        completeParam.gravity = Gravity.TOP
        completeParam.topMargin = AppUtils.dpToPx(4.0f)
        completeParam.height = AppUtils.dpToPx(25.0f)
    }

    companion object {
        /**
         * Companion values are resolved once, when the class is first used, so dp-to-px and the
         * color come from that moment's resources.
         */
        private val paddingHorizontal = AppUtils.dpToPx(10F)
        private val paddingVertical = AppUtils.dpToPx(1F)
        private val cornerRadius = AppUtils.dpToPx(18F)
        private val selectedBgColor = ResourceUtils.getColor(R.color.color_ffffff)
    }
}
