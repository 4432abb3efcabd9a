/*
 * Draws a rounded crop frame with a vertical progress line inside it. The frame's width is a
 * number of equal steps taken from the screen width less 20dp on each side. setSegmentCount
 * narrows the frame and triggers a new measure. setProgress maps a value against maxProgress to
 * the line's x and redraws. In right-to-left layout the line is mirrored from the frame's right
 * edge.
 */
package com.kwai.mv.edit.video.crop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.kwai.mv.R.styleable as CropStyleables
import app.common.util.AppUtils

class VideoCropProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Six steps make up the full width. For example, a 1080px screen at density 3 gives a full
     * width of 960 and a step of 160, so two segments give a crop width of 320.
     */
    private val fullWidth: Int = AppUtils.getScreenWidth() - AppUtils.dpToPx(20.0f) * 2
    private val stepWidth: Float = (AppUtils.getScreenWidth() - AppUtils.dpToPx(20.0f) * 2.0f) / 6
    private var segmentCount = 6
    private val borderPaint = Paint()
    private val progressPaint = Paint()
    private var borderColor = View.MEASURED_STATE_MASK
    private var borderWidth: Float = AppUtils.dpToPx(3.0f).toFloat()
    private var cornerRadius: Float = AppUtils.dpToPx(4.0f).toFloat()
    /**
     * These run as property initializers, before init reads the styled border width, so bottomY,
     * lineBottom, startX and rectTop use the 3dp default whatever the XML sets.
     */
    private val bottomY: Float = AppUtils.dpToPx(70.0f) - borderWidth * 2
    private var cropWidth: Int = fullWidth
    private var maxProgress = 100.0f
    private var progressColor = View.MEASURED_STATE_MASK
    private var progressWidth: Float = AppUtils.dpToPx(3.0f).toFloat()
    private val lineBottom: Float = AppUtils.dpToPx(70.0f) - borderWidth / 2
    private val startX: Float = borderWidth
    private var lineX: Float = startX
    private var lineTop: Float = AppUtils.dpToPx(3.0f).toFloat()
    private var rectTop: Float = (AppUtils.dpToPx(70.0f) - bottomY) / 2
    private var cropRect: RectF

    init {
        val typedArray = context.obtainStyledAttributes(attrs, CropStyleables.CropProgress)
        borderColor = typedArray.getColor(CropStyleables.CropProgress_crop_border_color, View.MEASURED_STATE_MASK)
        borderWidth = typedArray.getDimension(CropStyleables.CropProgress_crop_border_width, AppUtils.dpToPx(3.0f).toFloat())
        progressColor = typedArray.getColor(CropStyleables.CropProgress_crop_progress_color, View.MEASURED_STATE_MASK)
        progressWidth = typedArray.getDimension(CropStyleables.CropProgress_crop_progress_width, AppUtils.dpToPx(3.0f).toFloat())
        typedArray.recycle()
        // The left edge is inset by half the stroke so the centred border stroke stays inside the
        // view. This must follow the attribute reads to use the styled border width.
        cropRect = RectF(borderWidth / 2, rectTop + borderWidth, cropWidth - borderWidth / 2, bottomY)
        borderPaint.color = borderColor
        borderPaint.isAntiAlias = true
        borderPaint.strokeCap = Paint.Cap.ROUND
        borderPaint.strokeWidth = borderWidth
        borderPaint.style = Paint.Style.STROKE
        progressPaint.color = progressColor
        progressPaint.isAntiAlias = true
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.strokeWidth = progressWidth
        progressPaint.style = Paint.Style.FILL
    }

    fun setProgress(progress: Float) {
        // Zero pins the line to the start edge. In layoutDirection 1 (right-to-left) that is the
        // frame's right side, less the border and line widths.
        if (progress == 0.0f) {
            lineX = if (layoutDirection == 1) cropWidth - borderWidth - progressWidth else startX
        } else {
            // This is pixels per unit of progress. With a width of 960 and a max of 100, progress
            // 25 gives x 240 left-to-right, or (100 - 25) × 9.6 = 720 right-to-left.
            val width = if (segmentCount == 6) fullWidth.toFloat() else measuredWidth.toFloat()
            val ratio = width / maxProgress
            lineX = if (layoutDirection == 1) (maxProgress - progress) * ratio else progress * ratio
        }

        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(cropRect, cornerRadius, cornerRadius, borderPaint)
        canvas.drawLine(lineX, lineTop, lineX, lineBottom, progressPaint)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int
        // AT_MOST with, for example, 3 segments, a 160 step and a 9px border gives 480 + 4.5 →
        // 484. The height is always set to 70dp whatever the height spec says.
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.EXACTLY -> width = MeasureSpec.getSize(widthMeasureSpec)
            MeasureSpec.AT_MOST -> {
                if (segmentCount == 6) {
                    width = fullWidth
                } else {
                    val w = stepWidth * segmentCount + borderWidth / 2
                    width = w.toInt()
                }
            }
            else -> width = AppUtils.getScreenWidth() - AppUtils.dpToPx(20.0f) * 2
        }

        setMeasuredDimension(width, AppUtils.dpToPx(70.0f))
    }

    /**
     * Does not redraw; the new maximum takes effect at the next setProgress.
     */
    fun setMaxProgress(maxProgress: Float) {
        this.maxProgress = maxProgress
    }

    fun resetProgress() {
        lineX = if (layoutDirection == 1) cropWidth - borderWidth - progressWidth else startX
        invalidate()
    }

    /**
     * Only the frame's right edge moves; lineX is kept, so call resetProgress or setProgress to
     * place the line inside the new width.
     */
    fun setSegmentCount(segmentCount: Int) {
        this.segmentCount = segmentCount
        this.cropWidth = (stepWidth * this.segmentCount).toInt()
        this.cropRect.right = cropWidth.toFloat()
        requestLayout()
    }
}
