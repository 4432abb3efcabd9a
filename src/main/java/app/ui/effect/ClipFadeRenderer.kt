/*
 * Slides the text up from below into its own line area, always at full alpha. The canvas is
 * clipped to the vertical span of the laid-out lines. From progress 0 to 0.48 the text is drawn
 * shifted down by a shrinking share of the layout height, and after 0.48 it is drawn in place.
 */
package app.ui.effect

import android.graphics.Canvas
import android.view.animation.AccelerateDecelerateInterpolator
import app.ui.effect.base.TransformTextRenderer
import kotlin.math.max
import kotlin.math.min

open class ClipFadeRenderer : TransformTextRenderer() {
    companion object {
        val interpolator = AccelerateDecelerateInterpolator()
    }

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)
        textPaint?.color = textView.currentTextColor

        textView.apply {
            canvas.apply {
                save()

                val layout = layout
                // Line tops and bottoms are layout coordinates, so adding the gap between the view
                // baseline and the first line's baseline moves them to where the text is drawn.
                val top = if (layout.lineCount <= 0) 0 else {
                    val dt = baseline - layout.getLineBaseline(0)
                    layout.getLineTop(0) + dt
                }
                val bottom = textView.layout.let { tl ->
                    if (tl.lineCount <= 0) 0 else {
                        val dt = baseline - tl.getLineBaseline(0)
                        tl.getLineBottom(tl.lineCount - 1) + dt
                    }
                }
                canvas.clipRect(0, top, getWidth(), bottom)

                val p = progress

                if (p in 0.0f..0.48f) {
                    textPaint?.alpha = 0xFF
                    //slide in from below
                    val height: Float = textView.layout.height.toFloat()
                    // Example: p=0.24 gives 0.5, which the curve keeps at 0.5, so the text sits
                    // half the layout height low. At p=0 it lies fully below the clip and is
                    // hidden.
                    val progress = min(max((0.48f - p) / 0.48f, 0.00f), 1.0f)
                    val ty = interpolator.getInterpolation(progress) * height

                    save()
                    translate(0.0f, ty)
                    drawWithStrokeAndShadow(canvas)
                    restore()
                } else if (p > 0.48f) {
                    textPaint?.alpha = 0xFF
                    drawWithStrokeAndShadow(canvas)
                }
                restore()
            }
        }
    }
}
