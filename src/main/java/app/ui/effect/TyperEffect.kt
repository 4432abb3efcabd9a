/*
 * Reveals text one code point at a time while progress runs between a start and an end value, with
 * each character fading in over its own slice of that span. Characters before the current one are
 * drawn opaque, line by line, using the text view's layout. Index helpers translate between UTF-16
 * indices and code point numbers, so surrogate pairs count as one step. After the end value the
 * whole text is drawn normally; before the start value, nothing is drawn.
 */
package app.ui.effect

import android.graphics.Canvas
import android.graphics.Paint
import app.ui.effect.base.TransformTextRenderer
import app.ui.layout.SizeExpression
import java.util.Arrays

/**
 * 逐个字符显示渲染
 */
open class TyperEffect : TransformTextRenderer() {

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)
        val startProgress = getStartProgress()
        val endProgress = getEndProgress()
        if (progress in startProgress..endProgress) {
            val text = textView.text
            // Empty text is skipped, which also keeps totalCount from being zero in the division.
            if (!text.isNullOrEmpty()) {
                val s = textView.text.toString()
                val totalCount = s.codePointCount(0, s.length)
                // With a span of 0 to 0.5 and 10 code points, typeStep is 0.05.
                val typeStep = (endProgress - startProgress) / totalCount
                canvas.save()
                canvas.translate(textView.compoundPaddingLeft.toFloat(), 0F)
                val layout = textView.layout
                // Lines beyond maxLines are never revealed.
                val lineCount = Math.min(layout.lineCount, textView.maxLines)
                for (lineIndex in 0..lineCount - 1) {
                    val left = layout.getLineLeft(lineIndex)
                    val top = layout.getLineTop(lineIndex)
                    var baseLineStart = 0F
                    val baseLineTop = (top + textView.baseline).toFloat()
                    val lineStartCodePoint = indexToCodePoint(s, layout.getLineStart(lineIndex))
                    val lineEndCodePoint = indexToCodePoint(s, layout.getLineEnd(lineIndex))
                    // At progress 0.12 with typeStep 0.05, lastCodePoint is floor(2.4) - 1 = 1.
                    // Code points 0 and 1 are drawn opaque, and code point 2 fades in.
                    val lastCodePoint = Math.floor(((progress - startProgress) / typeStep).toDouble()).toInt() - 1
                    val nextCodePoint = lastCodePoint + 1
                    // This line and all later lines start after the character being revealed, so
                    // drawing stops here.
                    if (nextCodePoint < lineStartCodePoint) {
                        break
                    }
                    if (nextCodePoint > lineStartCodePoint) {
                        // The opaque run is cut at whichever comes first: the end of the last
                        // finished code point or the end of the line.
                        val fixedText = s.subSequence(
                            codePointToIndex(s, lineStartCodePoint),
                            Math.min(
                                codePointEndIndex(s, lastCodePoint),
                                codePointToIndex(s, lineEndCodePoint)
                            )
                        )
                        val measuredWidth = textPaint.measureText(fixedText.toString())
                        textPaint.alpha = 255
                        drawStrokedText(canvas, fixedText,
                            0,
                            fixedText.length,
                            left + baseLineStart,
                            baseLineTop)
                        baseLineStart += measuredWidth
                    }
                    if (nextCodePoint < lineEndCodePoint) {
                        // combiningMarks must stay in ascending order for binarySearch. A
                        // character listed there is not drawn alone; it appears once it joins the
                        // opaque run.
                        if (Arrays.binarySearch(combiningMarks, s[codePointToIndex(s, nextCodePoint)]) >= 0) {
                            break
                        }
                        // Alpha is the fraction of this character's slice already passed, times
                        // 255 and clamped. In the example above, (0.12 - 0.10) / 0.05 gives 102.
                        val alpha = Math.max(Math.min(((progress - startProgress - nextCodePoint * typeStep) / typeStep * 255).toInt(), 255), 0)
                        textPaint.alpha = alpha
                        val start = codePointToIndex(s, nextCodePoint)
                        val end = codePointEndIndex(s, nextCodePoint)
                        val fixedText = s.substring(start, end)
                        drawStrokedText(canvas, fixedText,
                            0,
                            end - start,
                            left + baseLineStart,
                            baseLineTop)
                    }
                }
                canvas.restore()
            }
        } else if (progress > endProgress) {
            textPaint.alpha = 255
            drawWithStrokeAndShadow(canvas)
        }
    }

    /**
     * Defaults to the full range start of 0 when no typer parameters are set; subclasses may
     * override.
     */
    protected open fun getStartProgress() : Float {
        return renderParams.mTyperParams?.mStartProgress ?: 0F
    }

    protected open fun getEndProgress() : Float {
        return renderParams.mTyperParams?.mEndProgress ?: 0.5F
    }

    private fun drawPlainText(canvas: Canvas, text: CharSequence?, start: Int, end: Int, left: Float, baseLine: Float) {
        canvas.drawText(text, start, end, left, baseLine, textPaint)
    }

    /**
     * Turns a code point number into a UTF-16 index, clamping to 0 at or below zero and to the
     * text length at or past the end.
     */
    private fun codePointToIndex(text: String, codePoint: Int): Int {
        return if (codePoint <= 0) {
            0
        } else if (codePoint >= text.codePointCount(0, text.length)) {
            text.length
        } else {
            text.offsetByCodePoints(0, codePoint)
        }
    }

    /**
     * Returns the index just past the given code point: -1 for negative input, and the text length
     * for the last code point or beyond.
     */
    private fun codePointEndIndex(text: String, codePoint: Int): Int {
        return if (codePoint < 0) {
            -1
        } else if (codePoint >= text.codePointCount(0, text.length) - 1) {
            text.length
        } else {
            text.offsetByCodePoints(0, codePoint + 1)
        }
    }

    /**
     * Draws an outline pass in the configured stroke colour and width (dp converted to pixels),
     * then the normal fill on top.
     */
    private fun drawStrokedText(canvas: Canvas, text: CharSequence, start: Int, end: Int, left: Float, baseLine: Float) {
        if (!hasStroke()) {
            drawPlainText(canvas, text, start, end, left, baseLine)
            return
        }
        val textStyleBackup = textPaint.style
        val textColorBackup = textPaint.color
        val textAlphaBackup = textPaint.alpha
        val strokeWidthBackup = textPaint.strokeWidth
        textPaint.style = Paint.Style.STROKE
        textPaint.color = renderParams.mStrokeColor
        textPaint.strokeWidth = (renderParams.mStrokeWidth * SizeExpression.density).toInt().toFloat()
        // setColor replaces the alpha, so the fade alpha is applied again before each pass.
        textPaint.alpha = textAlphaBackup
        drawPlainText(canvas, text, start, end, left, baseLine)
        textPaint.style = textStyleBackup
        textPaint.color = textColorBackup
        textPaint.strokeWidth = strokeWidthBackup
        textPaint.alpha = textAlphaBackup
        drawPlainText(canvas, text, start, end, left, baseLine)
    }

    /**
     * Gives the number of the code point that holds the index. In "a😀b", index 1 gives count(0, 3)
     * - 1 = 1. Indices at or past the end give the total count.
     */
    private fun indexToCodePoint(text: String, index: Int): Int {
        return if (index >= text.length) {
            text.codePointCount(0, text.length)
        } else {
            text.codePointCount(0, text.offsetByCodePoints(index, 1)) - 1
        }
    }

    companion object {
        val combiningMarks = charArrayOf(
            0x0900.toChar(), 0x0901.toChar(), 0x0902.toChar(), 0x0903.toChar(),
            0x093A.toChar(), 0x093B.toChar(), 0x093C.toChar(), 0x093D.toChar(),
            0x093E.toChar(), 0x093F.toChar(), 0x0940.toChar(), 0x0941.toChar(), 0x0942.toChar(),
            0x0943.toChar(), 0x0944.toChar(), 0x0945.toChar(), 0x0946.toChar(), 0x0947.toChar(),
            0x0948.toChar(), 0x0949.toChar(), 0x094A.toChar(), 0x094B.toChar(), 0x094C.toChar(),
            0x094D.toChar(), 0x094E.toChar(), 0x094F.toChar(), 0x0951.toChar(), 0x0952.toChar(),
            0x0953.toChar(), 0x0954.toChar(), 0x0955.toChar(), 0x0956.toChar(), 0x0957.toChar(),
            0x0962.toChar(), 0x0963.toChar(), 0x0970.toChar(), 0x0971.toChar(),
        )
    }
}
