/*
 * Shows a number that steps from a start value to an end value as progress advances, and draws it
 * stroked and shadowed over a background.
 */
package app.ui.effect

import android.graphics.Canvas
import app.ui.effect.base.TransformTextRenderer

/**
 * 倒计时数字渲染
 */
class CountdownEffect : TransformTextRenderer() {

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)
        drawBackground(canvas)
        canvas.save()
        drawWithStrokeAndShadow(canvas)
        canvas.restore()
    }

    override fun setProgress(progress: Float) {
        super.setProgress(progress)
        renderParams.mTimerParams?.let {
            val startNumber = it.mStartNumber
            val endNumber = it.mEndNumber
            // Descending counts use ceil with one extra step: 10 to 0 at progress 0.5 gives 10 +
            // ceil(-5.5) = 5, and at 1 gives max(0, -1) = 0. Ascending counts use floor and are
            // clamped at the end value.
            val currentNumber = if (startNumber > endNumber) {
                Math.max(endNumber, startNumber + Math.ceil(((endNumber - startNumber - 1) * progress).toDouble()).toFloat().toInt())
            } else {
                Math.min(endNumber, startNumber + Math.floor(((endNumber - startNumber + 1) * progress).toDouble()).toFloat().toInt())
            }
            textView.text = String.format(it.mFormatTime!!, currentNumber)
        }
    }

}
