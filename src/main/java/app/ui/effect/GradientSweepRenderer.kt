/*
 * Reveals the text with a gradient that runs from the text color to transparent and sweeps
 * diagonally across the view. The shader is rebuilt only when the text color changes and stays
 * installed on textPaint. Between startProgress and endProgress, each frame rotates its local
 * matrix and moves it from the start point to the end point that onMeasure derives from the view
 * size. After endProgress the text is drawn with the shader at its last position.
 */
package app.ui.effect

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import app.ui.effect.base.TransformTextRenderer
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

open class GradientSweepRenderer : TransformTextRenderer() {
    var gradient: LinearGradient? = null
    var lastColor = 0
    var startX = 0.0f
    var endX = 0.0f
    var startY = 0.0f
    var endY = 0.0f
    var startProgress = 0.0f
    val matrix = Matrix()

    val endProgress: Float = 0.5f

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)

        if (gradient == null || lastColor != textView.currentTextColor) {
            lastColor = textView.currentTextColor
            gradient = LinearGradient(0.0f, 0.0f, 0.00f, viewWidth / 2.0f, lastColor, 0x00000000,
                                      Shader.TileMode.CLAMP)

            gradient!!.setLocalMatrix(matrix)
            textPaint.shader = gradient
        }

        val progress = progress
        val sp = startProgress
        val ep = endProgress
        if (progress in sp..ep) {
            // Example: after onMeasure(200, 100), progress 0.25 gives p=0.5, x=50 and y=25, and
            // the rotation is about -26.57 degrees.
            val p = min(max((progress - sp) / (ep - sp), 0.0f), 1.0f)

            //interpolate matrix
            val x = (endX - startX) * p + startX
            val y = (endY - startY) * p + startY

            matrix.reset()
            matrix.setRotate(-Math.toDegrees(atan2(viewHeight.toDouble(), viewWidth.toDouble())).toFloat())
            matrix.postTranslate(x, y)
            gradient?.setLocalMatrix(matrix)

            //draw text
            drawWithStrokeAndShadow(canvas)
        } else if (progress > endProgress) {
            drawWithStrokeAndShadow(canvas)
        }
    }

    override fun onMeasure(w: Int, h: Int) {
        startX = -(w / 2.0f)
        endX = w * 1.0f

        startY = -(h / 2.0f)
        endY = h * 1.0f
    }
}
