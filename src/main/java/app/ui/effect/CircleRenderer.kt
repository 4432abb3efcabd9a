/*
 * Draws a filled circle, centered horizontally with its top touching the view's top edge, that
 * grows over progress 0 to 0.15 and shrinks over 0.85 to 1, while the base TyperEffect text is
 * drawn over it up to progress 0.85.
 */
package app.ui.effect

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import kotlin.math.max
import kotlin.math.min

class CircleRenderer : TyperEffect() {
    companion object {
        val interpolator = AccelerateDecelerateInterpolator()
    }

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor("#DEffffff")
    }

    override fun applyTextColor(canvas: Canvas) {
        val p = progress
        if ((p >= 0) && (p < 0.85f)) {
            val radius = min(viewWidth, viewHeight) / 2
            // Example: p=0.075 gives fp=0.5, which the accelerate-decelerate curve maps to 0.5, so
            // a 300x200 view has radius=100 and r=50.
            val fp = max(min((p - 0f) / 0.15f, 1.0f), 0.00f)
            val r = radius * interpolator.getInterpolation(fp)

            canvas.drawCircle((viewWidth / 2).toFloat(), r, r, paint)
        } else {
            val radius = min(viewWidth, viewHeight) / 2
            // The shrink fraction runs from 1 at p=0.85 down to 0 at p=1.
            val fp = max(min((1.00f - p) / 0.14999998f, 1.0f), 0.00f)
            val r = radius * interpolator.getInterpolation(fp)

            canvas.drawCircle((viewWidth / 2).toFloat(), r, r, paint)
        }

        if (p <= 0.85f) {
            super.applyTextColor(canvas)
        }
    }

    override fun getEndProgress(): Float {
        return 0.65f
    }

    override fun getStartProgress(): Float {
        return 0.10f
    }
}
