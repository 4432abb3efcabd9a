/*
 * Draws a thick rectangular outline over a ClipFadeRenderer base. For progress from 0 to 0.3, two
 * lines run from the top-left and bottom-right corners around the perimeter. Over the first 0.15,
 * the left and right edges shrink away toward the starting corners. After that span, or before 0,
 * the full rectangle is drawn. onMeasure supplies the corners and the perimeter length that
 * applyTextColor animates.
 */
package app.ui.effect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import app.ui.layout.SizeExpression
import essay.view.text.EssayTextConfig
import essay.view.text.EssayTextView

/**
 * 不规则线框效果
 */
class LineFrameEffect : ClipFadeRenderer() {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val leftStart = PointF()
    private val leftEnd = PointF()
    private val rightStart = PointF()
    private val rightEnd = PointF()
    private val topEnd = PointF()
    private val bottomEnd = PointF()
    private val topLeft = PointF()
    private val topRight = PointF()
    private val bottomRight = PointF()
    private val bottomLeft = PointF()
    /**
     * measuredSum is width plus height: the length of the route from one corner to the opposite
     * corner along two edges.
     */
    private var measuredSum = 0
    private var measuredHeight = 0
    private var strokeWidth = 0

    override fun bind(textView: EssayTextView, config: EssayTextConfig.TextRenderParams) {
        super.bind(textView, config)
        strokeWidth = (10 * SizeExpression.density).toInt()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()
    }

    override fun onMeasure(measuredWidth: Int, measuredHeight: Int) {
        topLeft.x = 0F
        topLeft.y = 0F
        topRight.x = measuredWidth.toFloat()
        topRight.y = 0F
        bottomRight.x = measuredWidth.toFloat()
        bottomRight.y = measuredHeight.toFloat()
        bottomLeft.x = 0F
        bottomLeft.y = measuredHeight.toFloat()
        this.measuredHeight = measuredHeight
        measuredSum = measuredHeight + measuredWidth
    }

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)
        // Setting the colour replaces the alpha, so the alpha is set again in both branches.
        strokePaint.color = textPaint.color
        if (progress in 0F..0.3F) {
            strokePaint.alpha = 255
            // upCurrent goes from 0 to 1 over the span. downCurrent goes from 1 to 0 over the
            // first half and then stays at 0.
            val upCurrent = Math.min((progress - 0) / 0.3F, 1F)
            val downCurrent = Math.max((0.15F - progress) / 0.15F, 0f)
            // With a width of 200 and height of 100 at progress 0.15, this gives 150 steps: the
            // top line reaches x = 150 and the bottom line reaches x = 50, and neither has turned
            // a corner yet. At 0.3 it gives 300 steps, so both lines have run the full edge and
            // the whole adjacent side.
            val leftToRightSteps = upCurrent * measuredSum
            val rightToLeftSteps = downCurrent * measuredHeight
            rightEnd.x = bottomRight.x
            // At progress 0 the right edge is drawn in full. It shrinks toward the bottom corner,
            // and the left edge mirrors it toward the top.
            rightEnd.y = measuredHeight - rightToLeftSteps
            drawLine(canvas, rightEnd, bottomRight)
            bottomEnd.x = Math.max(viewWidth - leftToRightSteps, 0f)
            bottomEnd.y = bottomRight.y
            drawLine(canvas, bottomRight, bottomEnd)
            leftEnd.x = bottomLeft.x
            // Steps beyond the width carry the bottom line up the left edge and the top line down
            // the right edge.
            leftEnd.y = viewHeight - Math.max(leftToRightSteps - viewWidth, 0f)
            drawLine(canvas, bottomLeft, leftEnd)
            leftStart.x = topLeft.x
            leftStart.y = rightToLeftSteps
            drawLine(canvas, leftStart, topLeft)
            topEnd.x = Math.min(leftToRightSteps, viewWidth.toFloat())
            topEnd.y = topLeft.y
            drawLine(canvas, topLeft, topEnd)
            rightStart.x = topRight.x
            rightStart.y = Math.max(leftToRightSteps - viewWidth, 0f)
            drawLine(canvas, topRight, rightStart)
        } else {
            strokePaint.alpha = 255
            drawLine(canvas, topLeft, topRight)
            drawLine(canvas, topRight, bottomRight)
            drawLine(canvas, bottomRight, bottomLeft)
            drawLine(canvas, bottomLeft, topLeft)
        }
    }

    private fun drawLine(canvas: Canvas, startPoint: PointF, endPoint: PointF) {
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, strokePaint)
    }

}
