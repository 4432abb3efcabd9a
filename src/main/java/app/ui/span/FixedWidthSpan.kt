/*
 * Replaces its text range with blank space of a fixed pixel width.
 */
package app.ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class FixedWidthSpan(private val width: Int) : ReplacementSpan() {

    /**
     * Ignores the covered characters and leaves fm untouched, so line height still comes from the
     * paint.
     */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return width
    }

    // Draws nothing; the span only reserves horizontal space.
    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {

    }
}
