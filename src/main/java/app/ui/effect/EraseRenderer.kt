/*
 * Cuts the text out of the background. An offscreen layer receives the background, the text is
 * drawn with DST_OUT so its pixels clear the layer, and restoring composites the result.
 */
package app.ui.effect

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.ui.effect.base.TransformTextRenderer

class EraseRenderer : TransformTextRenderer() {
    companion object {
        val eraseMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)

        canvas.apply {
            val restoreCount = saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
            //draw bg
            drawBackground(canvas)

            textPaint.xfermode = eraseMode
            //draw text
            drawWithStrokeAndShadow(this)
            // Cleared so later draws with the shared textPaint blend normally.
            textPaint.xfermode = null
            restoreToCount(restoreCount)
        }
    }
}
