/*
 * An ImageView that replaces any BitmapDrawable it is given with a RoundBitmapDrawable and copies
 * its per-corner radii into it. Radii come from XML attributes in the constructor or from
 * setCorners and setRadius, and they live in an eight-entry x/y array. applyCorners pushes them
 * into the current drawable and also flags whether any corner is rounded at all.
 */
package com.kwai.widget

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import app.lib.image.RoundBitmapDrawable
import com.kwai.mv.R.styleable as StyleableIds
class RoundBitmapImageView : ImageView {
    // Corner radii as x/y pairs: top-left, top-right, bottom-right, bottom-left
    private val corners = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,
            defStyle) {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.RoundBitmapImageView)
        // Per-corner values are written after this and default to the uniform radius, so unset
        // corners keep what setRadius stored.
        val corner = a.getDimensionPixelSize(StyleableIds.RoundBitmapImageView_corner, 0)
        // A zero radius leaves the array untouched, because setCorners returns early when all
        // values already match.
        setRadius(corner
                .toFloat())
        var topLeftCorner = a.getDimensionPixelSize(StyleableIds.RoundBitmapImageView_topLeftCorner, corner)
                .toFloat()
        corners[0] = topLeftCorner
        corners[1] = topLeftCorner
        val topRightCorner = a.getDimensionPixelSize(StyleableIds.RoundBitmapImageView_topRightCorner, corner)
                .toFloat()
        corners[2] = topRightCorner
        corners[3] = topRightCorner
        val bottomRightCorner = a.getDimensionPixelSize(StyleableIds.RoundBitmapImageView_bottomRightCorner, corner)
                .toFloat()
        corners[4] = bottomRightCorner
        corners[5] = bottomRightCorner
        val bottomLeftCorner = a.getDimensionPixelSize(StyleableIds.RoundBitmapImageView_bottomLeftCorner, corner)
                .toFloat()
        corners[6] = bottomLeftCorner
        corners[7] = bottomLeftCorner
        a.recycle()
    }

    fun setCorners(topLeft: Float, topRight: Float, bottomRight: Float,
                   bottomLeft: Float) {
        // Only the x entries are compared, since every write keeps x and y equal. An unchanged set
        // skips the redraw.
        if (corners[0] == topLeft
                && corners[2] == topRight
                && corners[4] == bottomRight
                && corners[6] == bottomLeft) return
        corners[0] = topLeft
        corners[1] = topLeft
        corners[2] = topRight
        corners[3] = topRight
        corners[4] = bottomRight
        corners[5] = bottomRight
        corners[6] = bottomLeft
        corners[7] = bottomLeft
        applyCorners(drawable)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        var drawable = drawable
        // Only bitmap drawables are wrapped. Other drawable types pass through as given.
        if (drawable is BitmapDrawable) {
            var roundDrawable = RoundBitmapDrawable(resources, drawable.bitmap)
            applyCorners(roundDrawable)
            drawable = roundDrawable
        }
        super.setImageDrawable(drawable)
    }

    fun setRadius(radius: Float) {
        setCorners(radius, radius, radius, radius)
    }

    fun applyCorners(drawable: Drawable?) {
        if (drawable is RoundBitmapDrawable) {
            val corners = corners
            // Field initializers run after the ImageView super constructor, so a drawable set
            // during that constructor finds this array still null and gets zero radii.
            if (corners != null) {
                System.arraycopy(corners, 0, drawable.corners, 0, 8)
                drawable.hasCorners = false
                for (f in drawable.corners) {
                    // Radii of 0.05 pixels or less count as square, so hasCorners stays false when
                    // every entry is at or below that.
                    if (f > 0.05f) {
                        drawable.hasCorners = true
                        break
                    }
                }
            } else {
                drawable.corners.fill(0f)
                drawable.hasCorners = false
            }
            // Sets dirty and invalidates so that the drawable redraws with the copied radii.
            drawable.dirty = true
            drawable.invalidateSelf()
        }
    }
}
