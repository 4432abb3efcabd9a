/*
 * Reveals text one code point at a time. Each code point gets a pseudo-random start offset and,
 * over its own window, fades in while its blur and scale shrink away, after which it is drawn
 * plainly. Offsets and widths per code point are cached in charOffsets and charWidths and rebuilt
 * only when the view's text string changes. Drawing walks the layout line by line and places each
 * glyph at the line's left plus the summed widths of earlier code points on that line. Every glyph
 * goes through drawGlyph for an optional stroke pass.
 */
package app.ui.effect

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Log
import android.view.View
import app.ui.layout.SizeExpression
import essay.view.text.EssayTextConfig
import essay.view.text.EssayTextView
import app.ui.effect.base.TransformTextRenderer
import app.web.util.YodaUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class LetterBlurRenderer : TransformTextRenderer() {
    companion object {
        val interpolator = FastOutSlowInInterpolator()
    }

    var text: String? = null
    var charOffsets: MutableList<Float> = ArrayList()
    var charWidths: MutableList<Float> = ArrayList()

    override fun bind(v: EssayTextView, params: EssayTextConfig.TextRenderParams) {
        super.bind(v, params)
        // A software layer lets the BlurMaskFilter set during the animation be drawn even where
        // hardware acceleration does not support mask filters.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun drawTextRun(canvas: Canvas, text: CharSequence, start: Int, count: Int, x: Float, y: Float) {
        Log.i("EssayLetterBlurRenderer", "draw alpha = ${textPaint.alpha}")
        canvas.drawText(text, start, count, x, y, textPaint)
    }

    /**
     * Maps a code point index to the char index where it starts, clamping values below 0 to 0 and
     * values past the end to text.length. For a four-char text of three code points whose second
     * is a surrogate pair, index 2 gives 3.
     */
    fun charStartIndex(text: String, codePointIndex: Int): Int {
        if (codePointIndex <= 0) {
            return 0
        }

        val lengthCodePoints = text.codePointCount(0, text.length)
        if (codePointIndex >= lengthCodePoints) {
            return text.length
        }

        return text.offsetByCodePoints(0, codePointIndex)
    }

    /**
     * Returns the char index just after the given code point, so substring(charStartIndex,
     * charEndIndex) is that one code point. The last code point and anything beyond map to
     * text.length, and negatives map to -1. With the same text, index 1 gives 3.
     */
    fun charEndIndex(text: String, codePointIndex: Int): Int {
        if (codePointIndex < 0) {
            return -1
        }

        val lengthCodePoints = text.codePointCount(0, text.length) - 1
        if (codePointIndex >= lengthCodePoints) {
            return text.length
        }

        return text.offsetByCodePoints(0, codePointIndex + 1)
    }

    /**
     * Returns the code point containing charIndex by stepping one code point forward from it and
     * counting. In that text, char 1 or 2 both give 1. text.length or more gives the code point
     * count, which serves as an exclusive end for a line's range.
     */
    fun codePointIndexAt(text: String, charIndex: Int): Int {
        if (charIndex >= text.length) {
            return text.codePointCount(0, text.length)
        }

        return text.codePointCount(0, text.offsetByCodePoints(charIndex, 1)) - 1
    }

    /**
     * Offsets a glyph's x from start by the cached widths of code points startIndex up to, but not
     * including, endIndex.
     */
    fun sumWidths(start: Float, startIndex: Int, endIndex: Int): Float {
        var sum = start
        for (i in startIndex until endIndex) {
            sum += charWidths[i]
        }
        return sum
    }

    fun drawGlyph(canvas: Canvas, text: CharSequence, start: Int, count: Int, x: Float,
                  y: Float) {
        if (!hasStroke()) {
            drawTextRun(canvas, text, start, count, x, y)
            return
        }

        // The stroke pass is drawn first and the fill on top. Setting color also replaces alpha,
        // so the saved alpha is applied again after each color change to keep the fade.
        val pStyle = textPaint.style
        val pColor = textPaint.color
        val pAlpha = textPaint.alpha
        val pWidth = textPaint.strokeWidth

        textPaint.style = Paint.Style.STROKE
        textPaint.color = renderParams.mStrokeColor
        // The stroke width is scaled by density and cut to whole pixels.
        textPaint.strokeWidth = (renderParams.mStrokeWidth * SizeExpression.density).toInt().toFloat()
        textPaint.alpha = pAlpha
        drawTextRun(canvas, text, start, count, x, y)

        textPaint.style = pStyle
        textPaint.color = pColor
        textPaint.strokeWidth = pWidth
        textPaint.alpha = pAlpha
        drawTextRun(canvas, text, start, count, x, y)
    }

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)

        val v = textView
        val txt = v.text
        if (txt.isNullOrEmpty()) {
            return
        }

        val p = renderParams.mLetterBlurParams
        val letterDuration = p?.mCodePointAnimateDuration ?: 0.8f
        // The result is compared with progress below, so it acts as each letter's span in progress
        // units.
        val letterDurationRelative = letterDuration / YodaUtils.getRangeValue(timeRange)

        val s: String = v.text.toString()
        if (s != text) {
            this.text = s

            val startProgress = p?.mStartProgress ?: 0.00f
            val endProgress = p?.mEndProgress ?: 0.50f
            // Offsets fall in [startProgress, startProgress + offsetRange), so each letter's
            // window ends by endProgress. With the defaults and a relative duration of 0.1, they
            // fall in [0, 0.4).
            val offsetRange = endProgress - startProgress - letterDurationRelative

            // fixed seed keeps the letter order the same on every frame
            val rand: Random = Random(19940318)

            charOffsets.clear()

            text?.run {
                repeat(this.codePointCount(0, length)) {
                    charOffsets.add(startProgress + rand.nextFloat() * offsetRange)
                }
            }

            charWidths.clear()

            text?.run {
                for (i in 0 until this.codePointCount(0, length)) {
                    val start = charStartIndex(this, i)
                    val end = charEndIndex(this, i)
                    // Each code point is measured alone, and glyph positions are later built by
                    // adding these widths.
                    charWidths.add(textPaint.measureText(substring(start, end)))
                }
            }
        }

        if (text.isNullOrEmpty()) {
            return
        }

        canvas.save()

        val left = v.compoundPaddingLeft
        // Layout x coordinates start inside the left compound padding, so the canvas is shifted by
        // it.
        canvas.translate(left * 1.0f, 0.0f)

        val l = v.layout
        for (lineIndex in 0 until l.lineCount) {
            //draw every line
            val lineStart = l.getLineLeft(lineIndex)
            val lineTop = l.getLineTop(lineIndex)
            val baseLineY = (v.baseline + lineTop).toFloat()

            val startCodePoint = codePointIndexAt(s, l.getLineStart(lineIndex))
            val endCodePoint = codePointIndexAt(s, l.getLineEnd(lineIndex))
            // Letters before their offset are skipped, letters inside their window are animated,
            // and letters past it are drawn plainly.
            for (codePointIndex in startCodePoint until endCodePoint) {
                val startOffset: Float = charOffsets[codePointIndex]
                val charIndex: Int = charStartIndex(s, codePointIndex)
                val charEndIndex: Int = charEndIndex(s, codePointIndex)
                val progress = progress
                if (progress < startOffset) {
                    continue
                }

                if (progress > startOffset + letterDurationRelative) {
                    // The mask filter and alpha are reset because textPaint keeps whatever an
                    // earlier animating letter set.
                    textPaint.maskFilter = null
                    textPaint.alpha = 0xFF
                    val x = sumWidths(lineStart, startCodePoint, codePointIndex)
                    drawGlyph(canvas, s.substring(charIndex, charEndIndex), 0, charEndIndex - charIndex,
                              x, baseLineY
                             )
                } else {
                    val t = (progress - startOffset) / letterDurationRelative
                    val interpolationValue = interpolator.getInterpolation(t)
                    val alpha: Int = (interpolationValue * 0xFF).toInt()

                    // If the interpolator returns 0.25, alpha is 63, scale is 1.45 with the
                    // default maximum of 1.6, and blur is 120 with the default of 160.
                    val offset: Float = 1.0f - interpolationValue
                    val scale = ((p?.mMaxScale ?: 1.6f) - 1.0f) * offset + 1.0f
                    val blurRadius = (p?.mMaxBlurRadius ?: 160.0f) * offset

                    // BlurMaskFilter needs a positive radius, so the radius is kept at 1 or more.
                    textPaint.setMaskFilter(BlurMaskFilter(max(blurRadius, 1.0f), BlurMaskFilter.Blur.NORMAL))
                    textPaint.alpha = min(alpha, 0xFF)

                    val x = sumWidths(lineStart, startCodePoint, codePointIndex)
                    val w = charWidths[codePointIndex]
                    canvas.save()
                    // Scaling pivots on the glyph's horizontal center and the line's vertical
                    // center, shifted by top padding, so the letter shrinks in place.
                    canvas.scale(scale, scale, x + w / 2.0f,
                                 ((l.getLineTop(lineIndex) + l.getLineBottom(
                                     lineIndex)) / 2.0f) + (v.paddingTop * 1.0f)
                                )
                    drawGlyph(canvas, s.substring(charIndex, charEndIndex), 0, charEndIndex - charIndex,
                              x, baseLineY
                             )
                    canvas.restore()
                }
            }
        }

        canvas.restore()
    }
}
