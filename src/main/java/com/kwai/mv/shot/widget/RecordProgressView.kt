/*
 * Draws recording progress as rings. Two thin track rings, outer and inner, frame a thick band
 * between them. Within the band, a progress arc runs clockwise from the top and a background arc
 * fills the rest. Short marks on the band show where recorded segments end. Progress and segment
 * ends are held as integers in 0..maxProgress, and removing the last segment rolls progress back
 * to the previous end.
 */
package com.kwai.mv.shot.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import app.AppConfig
import app.common.util.AppUtils
import common.media.app.shot.R
import app.util.ResourceUtils
import kotlin.math.max
import kotlin.math.min

class RecordProgressView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) :
    View(ctx, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress = 0
    private var trackColor: Int = if (AppConfig.useResourceColors) {
        ResourceUtils.getColor(R.color.color_000000_alpha_10)
    } else {
        Color.parseColor("#14030303")
    }
    private val strokeWidth = AppUtils.dpToPx(1f).toFloat()
    private val progressBounds = RectF()
    private var boundsLeft = 0
    private var boundsRight = 0
    private var boundsTop = 0
    private var boundsBottom = 0
    private var progressBackgroundColor: Int = if (AppConfig.useResourceColors) {
        ResourceUtils.getColor(R.color.color_ffffff)
    } else {
        Color.parseColor("#99FF41C1")
    }
    // Opaque, so the arc stands out from the translucent background the presenters set.
    private var progressColor: Int = if (AppConfig.useResourceColors) {
        ResourceUtils.getColor(R.color.color_ffd300_alpha_60)
    } else {
        Color.parseColor("#FFFF41C1")
    }
    private var segmentMarkColor: Int = if (AppConfig.useResourceColors) {
        ResourceUtils.getColor(R.color.color_121212)
    } else {
        ResourceUtils.getColor(R.color.color_ffffff_alpha_60)
    }
    private val ringSpacing = AppUtils.dpToPx(4f).toFloat()
    private val segments = mutableListOf<Int>()
    /**
     * Progress is kept in thousandths of a turn: 250 is a quarter circle, 1000 a full one.
     */
    private var maxProgress = 1000

    init {
        paint.style = Paint.Style.STROKE
    }

    fun setProgress(progress: Float) {
        // The input is clamped to 0..1 first: 0.25f gives 250, 1.5f gives 1000 and -0.1f gives 0.
        this.progress = (max(0f, min(1f, progress)) * maxProgress).toInt()
        invalidate()
    }

    fun setProgressBackgroundColor(@ColorInt color: Int) {
        progressBackgroundColor = color
        invalidate()
    }

    fun addSegment(progress: Float) {
        // Never stored behind current progress: with progress at 400, addSegment(0.3f) stores
        // max(300, 400) = 400. Values are not capped, and onDraw skips any at or above
        // maxProgress.
        segments.add(max((progress * maxProgress).toInt(), this.progress))
        invalidate()
    }

    fun removeLastSegment() {
        if (segments.isEmpty()) {
            return
        }

        segments.removeAt(segments.size - 1)
        // Progress drops to the end of the segment now last, or to 0 when none are left.
        progress = if (segments.isEmpty()) {
            0
        } else {
            segments[segments.size - 1]
        }
        invalidate()
    }

    /**
     * Cached padded bounds that onDraw rebuilds progressBounds from on each draw.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        boundsLeft = paddingLeft
        boundsRight = measuredWidth - paddingRight
        boundsTop = paddingTop
        boundsBottom = measuredHeight - paddingBottom
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        progressBounds.set(
            boundsLeft.toFloat(),
            boundsTop.toFloat(),
            boundsRight.toFloat(),
            boundsBottom.toFloat()
        )

        paint.color = trackColor
        paint.strokeWidth = strokeWidth
        // Strokes are centred on the path, so insetting by half the width keeps the outer ring
        // inside the padded bounds.
        progressBounds.inset(strokeWidth / 2f, strokeWidth / 2f)
        canvas.drawOval(progressBounds, paint)

        // With a 1dp stroke and 4dp spacing, the outer ring covers 0–1dp in from the edge. This
        // inner ring's centreline sits at 5.5dp, so it covers 5–6dp, leaving a 4dp gap.
        progressBounds.inset(strokeWidth + ringSpacing, strokeWidth + ringSpacing)
        canvas.drawOval(progressBounds, paint)

        paint.strokeWidth = ringSpacing
        // Moves out by 2.5dp to a centreline at 3dp. With a 4dp stroke, the band covers 1–5dp,
        // exactly filling the gap between the thin rings.
        progressBounds.inset(-(strokeWidth + ringSpacing) / 2f, -(strokeWidth + ringSpacing) / 2f)

        paint.color = progressColor
        // Starts at -90° (top). Progress 250 gives a 90° sweep, and the background arc covers the
        // other 270°.
        val sweepAngle = (progress * 360).toFloat() / maxProgress
        canvas.drawArc(
            progressBounds,
            -90f, sweepAngle,
            false, paint
        )

        paint.color = progressBackgroundColor
        canvas.drawArc(
            progressBounds,
            -90f + sweepAngle, 360 - sweepAngle,
            false, paint
        )

        paint.color = segmentMarkColor
        segments.forEach { eachSegment ->
            if (eachSegment != 0 && eachSegment < maxProgress) {
                canvas.drawArc(progressBounds, -90f + (eachSegment * 360).toFloat() / maxProgress, 2f, false, paint)
            }
        }
    }
}
