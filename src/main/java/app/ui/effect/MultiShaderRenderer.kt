/*
 * Draws the text with stroke and shadow, then paints animated linear gradients over the whole
 * view, one for each entry of mLinearShaderParams. bind builds each gradient once as a horizontal
 * ramp of unit length. On each frame, every entry whose progress window contains the current
 * progress gets a local matrix that stretches the ramp to its width expression, rotates it and
 * moves it to the interpolated start position. A rectangle covering the full view is then filled
 * with it. bind must run before drawing, and the parameter list must not change afterwards, since
 * shaders are matched to parameters by index.
 */
package app.ui.effect

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import app.ui.layout.SizeExpression
import essay.view.text.EssayTextConfig
import essay.view.text.EssayTextView
import app.ui.effect.base.TransformTextRenderer

class MultiShaderRenderer : TransformTextRenderer() {
    /**
     * Kept separate from textPaint so the shader and xfermode changes here do not affect text
     * drawing.
     */
    val paint = Paint()
    val matrix = Matrix()

    lateinit var mCachedShaders: List<Shader>

    override fun bind(v: EssayTextView, params: EssayTextConfig.TextRenderParams) {
        super.bind(v, params)
        // mColors must be non-null, and the tile mode name, which defaults to CLAMP, must match a
        // Shader.TileMode constant or valueOf throws.
        mCachedShaders = (params.mLinearShaderParams ?: emptyList()).map { p ->
            LinearGradient(0.0f, 0.0f, 1.0f, 0.0f, p.mColors!!,
                           p.mPositions, Shader.TileMode.valueOf(
                    p.mTitleMode ?: Shader.TileMode.CLAMP.name))
        }
    }

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)
        drawBackground(canvas)

        canvas.apply {
            save()
            drawWithStrokeAndShadow(this)
            restore()
        }

        canvas.apply {
            save()

            //draw linear gradient
            val p = progress
            for ((index, param) in (renderParams.mLinearShaderParams ?: emptyList()).withIndex()) {
                val fromProgress = param.mStartProgress
                if (fromProgress > p) {
                    continue
                }
                val toProgress = param.mEndProgress
                if (toProgress < p) {
                    continue
                }

                // Example: a window of 0.2 to 0.6 at progress 0.5 gives a fraction of 0.75.
                val fraction = (p - fromProgress) / (toProgress - fromProgress)
                val targetStartX = SizeExpression.interpolate(
                    SizeExpression.evaluateSize(param.mStartXExpression, textView),
                    SizeExpression.evaluateSize(param.mEndXExpression, textView),
                    fraction)
                val targetStartY = SizeExpression.interpolate(
                    SizeExpression.evaluateSize(param.mStartYExpression, textView),
                    SizeExpression.evaluateSize(param.mEndYExpression, textView),
                    fraction)

                val scale = SizeExpression.evaluateSize(param.mShaderWidthExpression, textView)

                val shader = mCachedShaders[index]
                // The order matters. Scaling first stretches the 0-to-1 ramp to the width,
                // rotation then turns it about the origin, and translation last moves the origin
                // to the animated start point.
                matrix.reset()
                matrix.setScale(scale, 1.0f)
                matrix.postRotate(SizeExpression.evaluateSize(param.mShaderRotationExpression,
                                                              textView))
                matrix.postTranslate(targetStartX, targetStartY)
                shader.setLocalMatrix(matrix)

                //draw shader
                paint.shader = shader
                //draw porter-duff
                param.mPorterDuffXfermode?.run {
                    // The mode name must match a PorterDuff.Mode constant, and entries without one
                    // draw with the paint's default mode.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.valueOf(this))
                }
                canvas.drawRect(0.0f, 0.0f, viewWidth * 1.0f, viewHeight * 1.0f, paint)
                // Reset so the next entry does not inherit this entry's mode or shader.
                paint.xfermode = null
                paint.shader = null
            }
            restore()
        }
    }
}
