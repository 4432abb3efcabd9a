/*
 * A ConstraintLayout bubble that inflates layout_bubble_tips into itself and shows the
 * content_text attribute, with the max_width attribute capping the text's width.
 */
package com.kwai.mv.shot.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import common.media.app.shot.R

class BubbleTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private var contentView: TextView


    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.BubbleTipsView)
        val contentText = typedArray.getString(R.styleable.BubbleTipsView_content_text)
        // Read as a float in pixels, 0 when the attribute is absent, and truncated to an Int when
        // applied below.
        val maxWidth = typedArray.getDimension(R.styleable.BubbleTipsView_max_width, 0f)
        typedArray.recycle()

        // With this view as root, View.inflate attaches the layout here, so findViewById searches
        // the newly added children.
        contentView =
            View.inflate(context, R.layout.layout_bubble_tips, this).findViewById(
                R.id.bubble_tips_text_view
            )
        contentView.maxWidth = maxWidth.toInt()
        contentView.text = contentText
    }
}
