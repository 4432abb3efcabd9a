/*
 * Draws a rectangular frame around the text, with two diamond markers and horizontal bars near its
 * top and bottom. onMeasure must run before drawing, because it fixes the corner and marker points
 * that applyTextColor reads. For progress from 0 to 0.4, the frame edges grow in from every corner
 * and the outer diamonds slide toward the centre and shrink. Over the same span the centre
 * diamonds and the bars grow in, and the text fades in. Any progress outside that span draws the
 * finished frame at full opacity. The paint objects and PointF fields are reused on every frame.
 */
package app.ui.effect

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import app.ui.effect.base.TransformTextRenderer
import app.ui.layout.SizeExpression
import common.util.CommonUtils
import essay.view.text.EssayTextConfig
import essay.view.text.EssayTextView

/**
 * 十字架效果
 */
class CrossEffect : TransformTextRenderer() {

    /**
     * Shares textPaint's colour on each frame; its 5 dp stroke is set in bind.
     */
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Moving end points of the growing edge segments, named by the edge they lie on and the corner
     * they grow from.
     */
    private val leftFromTop = PointF()
    private val leftFromBottom = PointF()
    private val rightFromTop = PointF()
    private val rightFromBottom = PointF()
    private val topFromLeft = PointF()
    private val topFromRight = PointF()
    private val bottomFromRight = PointF()
    private val bottomFromLeft = PointF()
    /**
     * Fixed points set by onMeasure: the four view corners, then the left, centre and right points
     * of the marker rows.
     */
    private val topLeft = PointF()
    private val upperCenter = PointF()
    private val upperRight = PointF()
    private val upperLeft = PointF()
    private val topRight = PointF()
    private val bottomRight = PointF()
    private val bottomLeft = PointF()
    private val lowerLeft = PointF()
    private val lowerCenter = PointF()
    private val lowerRight = PointF()
    /**
     * Pixel sizes converted from dp in bind and truncated to whole pixels.
     */
    private var strokeWidth = 0
    private var squareSize = 0
    private var lineWidth = 0

    override fun bind(textView: EssayTextView, config: EssayTextConfig.TextRenderParams) {
        super.bind(textView, config)
        // With density 2.75, for example, 1.5 dp gives 4.125 and is stored as 4, so lineWidth can
        // be zero on very low densities.
        strokeWidth = (5 * SizeExpression.density).toInt()
        squareSize = (8 * SizeExpression.density).toInt()
        lineWidth = (1.5F * SizeExpression.density).toInt()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth.toFloat()
        fillPaint.style = Paint.Style.FILL
    }

    override fun onMeasure(measuredWidth: Int, measuredHeight: Int) {
        // crossSize is the width of the marker row. niceToSee is the inset of the top and bottom
        // rows from the view edges. With a width of 300 px at density 1, upperLeft.x = 150 - 43 =
        // 107 and upperRight.x = 193.
        val crossSize = (86 * SizeExpression.density).toInt()
        val niceToSee = (32 * SizeExpression.density).toInt()
        topLeft.x = 0F
        topLeft.y = 0F
        topRight.x = measuredWidth.toFloat()
        topRight.y = 0F
        bottomRight.x = measuredWidth.toFloat()
        bottomRight.y = measuredHeight.toFloat()
        bottomLeft.x = 0F
        bottomLeft.y = measuredHeight.toFloat()
        upperLeft.x = (measuredWidth / 2 - crossSize / 2).toFloat()
        upperLeft.y = niceToSee.toFloat()
        upperCenter.x = (measuredWidth / 2).toFloat()
        upperCenter.y = niceToSee.toFloat()
        upperRight.x = (measuredWidth / 2 + crossSize / 2).toFloat()
        upperRight.y = niceToSee.toFloat()
        lowerLeft.x = upperLeft.x
        lowerLeft.y = (measuredHeight - niceToSee).toFloat()
        lowerCenter.x = (measuredWidth / 2).toFloat()
        lowerCenter.y = (measuredHeight - niceToSee).toFloat()
        lowerRight.x = upperRight.x
        lowerRight.y = (measuredHeight - niceToSee).toFloat()
    }

    override fun applyTextColor(canvas: Canvas) {
        super.applyTextColor(canvas)
        // Assigning the colour also resets the alpha, so each branch sets the alpha again
        // afterwards.
        strokePaint.color = textPaint.color
        fillPaint.color = textPaint.color
        if (progress in 0F..0.4F) {
            strokePaint.alpha = 255
            // current runs from 0 to 1 over the span. At progress 0.2 it is 0.5, so each edge is
            // drawn halfway from both of its corners, and the two halves meet in the middle.
            val current = (progress - 0) / 0.4F
            val leftToRoot = viewWidth * current
            val topToBottom = viewHeight * current

            topFromLeft.x = topLeft.x + leftToRoot
            topFromLeft.y = topLeft.y
            drawLine(canvas, topLeft, topFromLeft)

            topFromRight.x = topRight.x - leftToRoot
            topFromRight.y = topRight.y
            drawLine(canvas, topRight, topFromRight)

            rightFromTop.x = topRight.x
            rightFromTop.y = topRight.y + topToBottom
            drawLine(canvas, topRight, rightFromTop)

            rightFromBottom.x = bottomRight.x
            rightFromBottom.y = bottomRight.y - topToBottom
            drawLine(canvas, rightFromBottom, bottomRight)

            bottomFromRight.x = bottomRight.x - leftToRoot
            bottomFromRight.y = bottomRight.y
            drawLine(canvas, bottomRight, bottomFromRight)

            bottomFromLeft.x = bottomLeft.x + leftToRoot
            bottomFromLeft.y = bottomLeft.y
            drawLine(canvas, bottomLeft, bottomFromLeft)

            leftFromBottom.x = bottomLeft.x
            leftFromBottom.y = bottomLeft.y - topToBottom
            drawLine(canvas, bottomLeft, leftFromBottom)

            leftFromTop.x = topLeft.x
            leftFromTop.y = topLeft.y + topToBottom
            drawLine(canvas, leftFromTop, topLeft)

            fillPaint.alpha = 255
            val currentAlpha = (progress - 0) / 0.4F
            // The left marker moves from the centre out to upperLeft. The right marker position
            // comes from CommonUtils.interpolate, using upperRight.x and upperCenter.x.
            val upperLeftCurrent = upperCenter.x - (upperCenter.x - upperLeft.x) * currentAlpha
            val upperRightCurrent = CommonUtils.interpolate(
                upperRight.x, upperCenter.x, currentAlpha, upperCenter.x
            )
            // The outer diamonds shrink from squareSize to 0. previousAlpha stays 0 until current
            // reaches 0.5 and then rises to 1; at current 0.75 it is 0.5. It scales the centre
            // diamonds and the bars.
            val maxSize = ((1 - currentAlpha) * squareSize).toInt()
            val previousAlpha = Math.max((currentAlpha - 0.5F) * 2F, 0F)
            drawSquare(canvas, upperLeftCurrent.toInt(), upperCenter.y.toInt(), maxSize)
            drawSquare(canvas, upperCenter.x.toInt(), upperCenter.y.toInt(), (squareSize * previousAlpha).toInt())
            drawSquare(canvas, upperRightCurrent.toInt(), upperCenter.y.toInt(), maxSize)
            // The lower row reuses the upper row's x positions, which is valid because onMeasure
            // gives lowerLeft and lowerRight the same x as upperLeft and upperRight.
            drawSquare(canvas, upperLeftCurrent.toInt(), lowerCenter.y.toInt(), maxSize)
            drawSquare(canvas, lowerCenter.x.toInt(), lowerCenter.y.toInt(), (squareSize * previousAlpha).toInt())
            drawSquare(canvas, upperRightCurrent.toInt(), lowerCenter.y.toInt(), maxSize)

            // The bars are drawn at half opacity, centred on each centre point, and scaled in both
            // width and height by previousAlpha.
            fillPaint.alpha = 127
            canvas.drawRect(
                upperCenter.x - ((upperRight.x - upperLeft.x) * previousAlpha) / 2F,
                upperCenter.y - (lineWidth * previousAlpha) / 2F,
                upperCenter.x + ((upperRight.x - upperLeft.x) * previousAlpha) / 2F,
                upperCenter.y + (lineWidth * previousAlpha) / 2F,
                fillPaint
            )
            canvas.drawRect(
                lowerCenter.x - ((upperRight.x - upperLeft.x) * previousAlpha) / 2F,
                lowerCenter.y - (lineWidth * previousAlpha) / 2F,
                lowerCenter.x + ((upperRight.x - upperLeft.x) * previousAlpha) / 2F,
                lowerCenter.y + (lineWidth * previousAlpha) / 2F,
                fillPaint
            )
            // The text alpha ramps from 0 to 255 with current, clamped to that range. It is reset
            // to 255 afterwards, so later draws with textPaint are not left faded.
            textPaint.alpha = Math.max(Math.min((255 * Math.min(Math.max((progress - 0) / 0.4F, 0F), 1F)).toInt(), 255), 0)
            drawWithStrokeAndShadow(canvas)
            textPaint.alpha = 255
        } else {
            // Also covers a negative progress, since only the range 0 to 0.4 animates.
            textPaint.alpha = 255
            strokePaint.alpha = 255
            drawLine(canvas, topLeft, topRight)
            drawLine(canvas, topRight, bottomRight)
            drawLine(canvas, bottomRight, bottomLeft)
            drawLine(canvas, bottomLeft, topLeft)
            fillPaint.alpha = 255
            drawSquare(canvas, upperCenter.x.toInt(), upperCenter.y.toInt(), squareSize)
            drawSquare(canvas, lowerCenter.x.toInt(), lowerCenter.y.toInt(), squareSize)
            fillPaint.alpha = 127
            canvas.drawRect(
                upperCenter.x - (upperRight.x - upperLeft.x) / 2F,
                upperCenter.y - lineWidth / 2F,
                upperCenter.x + (upperRight.x - upperLeft.x) / 2F,
                upperCenter.y + lineWidth / 2F,
                fillPaint
            )
            canvas.drawRect(
                lowerCenter.x - (upperRight.x - upperLeft.x) / 2F,
                lowerCenter.y - lineWidth / 2F,
                lowerCenter.x + (upperRight.x - upperLeft.x) / 2F,
                lowerCenter.y + lineWidth / 2F,
                fillPaint
            )
            drawWithStrokeAndShadow(canvas)
        }
    }

    private fun drawLine(canvas: Canvas, startPoint: PointF, endPoint: PointF) {
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, strokePaint)
    }

    /**
     * size is the full side of the square. The rect spans plus or minus size / 2, and the
     * integer division drops one pixel from odd sizes. Rotating 45 degrees about (cx, cy) turns it
     * into a diamond, and save/restore keeps the translate and rotate local.
     */
    private fun drawSquare(canvas: Canvas, cx: Int, cy: Int, size: Int) {
        canvas.save()
        canvas.translate(cx.toFloat(), cy.toFloat())
        canvas.rotate(45F)
        canvas.drawRect(
            (- size / 2).toFloat(),
            (- size / 2).toFloat(),
            (size / 2).toFloat(),
            (size / 2).toFloat(),
            fillPaint
        )
        canvas.restore()
    }
}
