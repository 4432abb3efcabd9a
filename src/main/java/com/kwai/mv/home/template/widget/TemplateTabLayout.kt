/*
 * A scrolling tab strip of rounded pill tabs whose look depends on the category at the same index
 * in CategoryRepository. customizeTab gives each tab either a drawable resource or a plain rounded
 * GradientDrawable in the normal color. Selection never replaces a background: updateTabColor
 * recolors it only when it is a GradientDrawable, and leaves any other background unchanged.
 * setCurrentTab recolors the previous tab before the new one and before the base class switch.
 */
package com.kwai.mv.home.template.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import app.common.util.AppUtils
import app.ui.tab.widget.TabTextView as TabView
import app.core.main.template.R
import app.template.category.CategoryRepository
import app.util.ResourceUtils
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

class TemplateTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : PagerSlidingTabStrip(context, attrs, defStyleAttr) {

    init {
        setScrollMode(1)
    }

    fun updateTabColor(position: Int, selected: Boolean) {
        // The cast is non-null, so position must point to an existing TabView child.
        val child = mTabsContainer.getChildAt(position) as TabView
        val colorToUse = if (selected) {
            Companion.selectedColor
        } else {
            normalColor
        }
        val cur = child.background
        if (cur is GradientDrawable) {
            cur.setColor(colorToUse)
        }
    }

    /**
     * mSelectedPosition is -1 before the first selection, so there is no earlier tab to recolor.
     */
    override fun setCurrentTab(position: Int) {
        if (mSelectedPosition != -1) {
            updateTabColor(mSelectedPosition, false)
        }
        updateTabColor(position, true)
        super.setCurrentTab(position)
    }

    override fun customizeTab(position: Int, tabTextView: TabView, completeParam: LinearLayout.LayoutParams) {
        mTabCustomizer?.customizeTab(position, tabTextView, completeParam)
        tabTextView.setPadding(
                paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical
        )
        // Tab position is used as the category index. getOrNull gives null past the end, so those
        // tabs get the plain rounded background.
        val category = CategoryRepository.instance.getCategories().getOrNull(position)
        // categories shown with a tag (showTag 1) use the drawable background, the rest a plain rounded one
        val bg = if (category?.badge == 1) {
            ResourceUtils.getDrawable(R.drawable.template_tab_text_bg)
        } else {
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = Companion.cornerRadius.toFloat()
                setColor(normalColor)
            }
        }
        tabTextView.background = bg
        tabTextView.setTextSize(14f)
        tabTextView.typeface = Typeface.create(ResourceUtils.getString(R.string.font_family_medium), Typeface.NORMAL)
        // The fixed 32dp height includes the 6dp vertical padding on each side.
        completeParam.height = AppUtils.dpToPx(32F)
    }

    companion object {
        private val paddingHorizontal = AppUtils.dpToPx(16F)
        private val paddingVertical = AppUtils.dpToPx(6F)
        private val cornerRadius = AppUtils.dpToPx(16F)
        /**
         * Dark color for the selected tab, set by updateTabColor; normalColor is the light resting
         * color shared with the initial background.
         */
        private val selectedColor = ResourceUtils.getColor(R.color.color_121212)
        private val normalColor = ResourceUtils.getColor(R.color.color_efefef)
    }
}
