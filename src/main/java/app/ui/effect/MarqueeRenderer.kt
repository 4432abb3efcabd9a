/*
 * Scrolls single-line text horizontally. setProgress turns progress into offsetX, and the drawText
 * override draws the whole text at that x on the first line's baseline. Text that fits is placed
 * at the layout's line left. Longer text holds at 0 until the start progress in mMarqueeParams,
 * slides left linearly until the whole overflow has passed by the end progress, and holds there
 * afterwards.
 */
package app.ui.effect

import android.graphics.Canvas
import essay.view.text.EssayTextConfig
import essay.view.text.EssayTextView
import app.ui.effect.base.TransformTextRenderer

class MarqueeRenderer : TransformTextRenderer() {
    var offsetX = 0.0f

    override fun bind(v: EssayTextView, params: EssayTextConfig.TextRenderParams) {
        super.bind(v, params)
        // drawText places text only on the first line's baseline, so the view is held to one line.
        v.maxLines = 1
    }

    override fun drawText(canvas: Canvas) {
        val l = textView.layout
        if ((l?.lineCount ?: 0) <= 0) {
            return
        }

        val text = textView.text ?: return

        canvas.apply {
            save()
            val left = textView.compoundPaddingLeft
            translate(left * 1.0f, 0.0f)
            // This call has the six-argument form, so inside apply it resolves to Canvas.drawText
            // and not to this override.
            drawText(text, 0, text.length, offsetX,
                     (textView.baseline + textView.layout.getLineTop(0)) * 1.0f, textPaint)
            restore()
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
    }

    override fun setProgress(progress: Float) {
        super.setProgress(progress)

        val p: EssayTextConfig.MarqueeParams? = renderParams.mMarqueeParams
        // Without a layout, text or marquee parameters, offsetX keeps its previous value.
        if (textView.layout == null || textView.text == null || p == null) {
            return
        }

        val targetOffsetX = 0.0f
        val length = textPaint.measureText(textView.text.toString())
        if (length <= textView.layout.width) {
            offsetX = textView.layout.getLineLeft(0)
            return
        }
        val offset = targetOffsetX - (length - textView.layout.width)

        val start = p.mStartProgress
        if (start >= progress) {
            offsetX = targetOffsetX
            return
        }

        val end = p.mEndProgress
        // After the end, offsetX holds the full end offset.
        if (end < progress) {
            offsetX = offset
            return
        }

        // Example: text 500 wide in a 300-wide layout gives offset -200, and with start 0.2, end
        // 0.6 and progress 0.4, offsetX is -100.
        offsetX = (offset - targetOffsetX) * ((progress - start) / (end - start)) + targetOffsetX
    }
}
