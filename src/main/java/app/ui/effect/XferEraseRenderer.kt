/*
 * Cuts the base TyperEffect's text out of the background. Inside an offscreen layer the background
 * is drawn, the base pass runs with DST_OUT on textPaint, and the layer is composited on restore.
 */
package app.ui.effect

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class XferEraseRenderer : TyperEffect() {
    companion object {
        val eraseMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    override fun applyTextColor(canvas: Canvas) {
        canvas.apply {
            val restoreCount = saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
            //draw bg
            drawBackground(canvas)
            textPaint.xfermode = eraseMode
            super.applyTextColor(canvas)
            // Cleared so later draws with textPaint blend normally.
            textPaint.xfermode = null
            restoreToCount(restoreCount)
        }
    }

    override fun getStartProgress(): Float {
        return 1.0f
    }

    override fun getEndProgress(): Float {
        return 0.0f
    }
}
