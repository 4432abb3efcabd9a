/*
 * An image view whose drawables set through setImageDrawable are passed through
 * StringUtils.wrapDrawable. When no image is given by the usual attributes, it falls back to
 * building its image from custom normal and pressed attributes.
 */
package com.kwai.mv.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.drawable.SelectorDrawable
import base.graphics.drawable.tint.util.StringUtils

/**
 * 可以设置 1 直接设置 normal drawable; 2. 设置 normal pressed drawable
 *
 */
open class StateImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) :
        AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // The custom attributes are read only when the base constructor left no image. A pressed
        // drawable without a normal one is ignored and leaves the view empty.
        if (drawable == null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.StateImageView)
            val normalDrawable = ta.getDrawable(R.styleable.StateImageView_sivNormalSrc)
            val pressedDrawable = ta.getDrawable(R.styleable.StateImageView_sivSelectSrc)
            if (normalDrawable != null && pressedDrawable != null) {
                setImageDrawable(SelectorDrawable(normalDrawable, pressedDrawable))
            } else if (normalDrawable != null) {
                setImageDrawable(StringUtils.wrapDrawable(normalDrawable, 0, true))
            }
            ta.recycle()
        }
    }

    /**
     * A null drawable is passed on unchanged, which clears the image.
     */
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(
                if (drawable != null) StringUtils.wrapDrawable(drawable, 0, true) else
                    drawable)
    }

}
