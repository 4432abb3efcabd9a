/*
 * Contract for text effect renderers: bound to a view and parameters, then given progress, color
 * and measure calls.
 */
package app.ui.effect.base

import android.graphics.Canvas
import essay.view.text.EssayTextView
import essay.view.text.EssayTextConfig.TextRenderParams

interface TextRenderer {
    fun bind(textView: EssayTextView, renderParams: TextRenderParams)
    fun setProgress(progress: Float)
    fun applyTextColor(canvas: Canvas)
    fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
}
