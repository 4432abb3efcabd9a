/*
 * Lays out tabs for a paged tab strip: each tab passed to customizeTab first goes through any
 * externally set customizer, then gets weight 1, text size 14 and a medium font family, so these
 * three settings override whatever the customizer chose for them.
 */
package com.kwai.mv.profile.photos.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import com.kwai.mv.R.string as FontResource
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.kwai.mv.tabbar.style.TabCustomizer
import app.ui.tab.widget.TabTextView
import app.util.ResourceUtils

class ProfilePhotoTabLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0
) :
    PagerSlidingTabStrip(context, attrs, defStyleAttr) {
    override fun customizeTab(position: Int, tab: TabTextView, params: LinearLayout.LayoutParams) {
        if (this.tabCustomizer != null) {
            (this.tabCustomizer as TabCustomizer).customizeTab(position, tab, params)
        }
        // Weight 1 on each customized tab gives it an equal share of the strip's spare width.
        params.weight = 1f
        tab.textSize = 14f
        val fontName = ResourceUtils.getString(FontResource.font_family_medium)
        tab.typeface = Typeface.create(fontName, Typeface.NORMAL)
    }

}
