/*
 * Extends the Yoda web title bar so that its side buttons are pinned to the layout's start or end
 * edge.
 */
package com.kwai.mv.webview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.kwai.yoda.model.ButtonParams
import com.kwai.yoda.view.YodaWebTitleBar

class MvWebTitleBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : YodaWebTitleBar(context, attrs, defStyleAttr) {

    /**
     * After the base class places a button, LEFT1/LEFT2 get ALIGN_PARENT_START and RIGHT1/RIGHT2
     * get ALIGN_PARENT_END, so they follow right-to-left layouts. Other slots, and views whose
     * params are not RelativeLayout.LayoutParams, are left untouched.
     */
    override fun a(id: ButtonParams.PositionId, view: View) {
        super.a(id, view)
        when (id) {
            ButtonParams.PositionId.LEFT1,
            ButtonParams.PositionId.LEFT2 -> (view.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_START)
            ButtonParams.PositionId.RIGHT1,
            ButtonParams.PositionId.RIGHT2 -> (view.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_END)
            else -> Unit
        }
    }


}
