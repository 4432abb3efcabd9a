/*
 * After the base class's pass, draws the background and then the text with stroke and shadow
 * inside a canvas save and restore.
 */
package app.ui.effect

import android.graphics.Canvas
import app.ui.effect.base.TransformTextRenderer

class SaveRestoreRenderer : TransformTextRenderer() {

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)
        drawBackground(canvas)
        canvas.apply {
            save()
            drawWithStrokeAndShadow(this)
            restore()
        }
    }
}
