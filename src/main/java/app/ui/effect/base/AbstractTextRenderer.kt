/*
 * Provides the shared drawing steps for text effects on an EssayTextView. bind stores the view,
 * its paint and the render parameters, and later draw and size calls read them, so bind must come
 * first. drawBackground paints a background that is built once and then reused.
 * drawWithStrokeAndShadow draws a stroke pass under a fill pass, and both go through the
 * overridable drawText. setProgress only records the position, for subclasses to use.
 */
package app.ui.effect.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.Log
import android.view.View
import essay.view.EssayLayout
import essay.config.EssayViewFactory
import essay.config.EssayConfig.TimeRange
import app.ui.layout.SizeExpression
import essay.view.text.EssayTextView
import essay.view.text.EssayTextConfig.TextRenderParams

/**
 * All lateinit fields are unset until bind. This class never assigns mTimeRange, so timeRange
 * throws until the text view sets it.
 */
abstract class AbstractTextRenderer : TextRenderer {
    lateinit var mTextView: EssayTextView
    lateinit var mTextPaint: TextPaint
    lateinit var mRenderParams: TextRenderParams
    @JvmField
    protected var progress: Float = 0.0f
    lateinit var mTimeRange: TimeRange

    /**
     * Built on the first drawBackground call that finds mBackground set, then reused; only its
     * bounds are refreshed on later calls.
     */
    var backgroundDrawable: Drawable? = null

    override fun bind(textView: EssayTextView, renderParams: TextRenderParams) {
        this.mTextView = textView
        this.mTextPaint = textView.paint
        this.mRenderParams = renderParams
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {}

    val renderParams: TextRenderParams
        get() = mRenderParams

    val textView: EssayTextView
        get() = mTextView

    val textPaint: TextPaint
        get() = mTextPaint

    val viewHeight: Int
        get() = mTextView.height

    val viewWidth: Int
        get() = mTextView.width

    var timeRange: TimeRange
        get() = mTimeRange
        set(value) {
            mTimeRange = value
        }

    /**
     * Both values must be non-zero, so a stroke color of 0 turns the stroke off even when the
     * width is positive.
     */
    fun hasStroke(): Boolean {
        return mRenderParams.mStrokeColor != 0 && mRenderParams.mStrokeWidth != 0f
    }

    fun drawBackground(canvas: Canvas) {
        val background = mRenderParams.mBackground
        if (background == null) {
            return
        }
        if (backgroundDrawable == null) {
            val context: Context = mTextView.context
            // Walk up the view hierarchy to the enclosing EssayLayout for its resource path
            var view: View = mTextView
            // The loop expects some ancestor to be an EssayLayout and every parent on the way to
            // be a View; that layout's resourcePath must be non-null.
            while (view !is EssayLayout) {
                view = view.parent as View
            }
            val resourcePath: String = (view as EssayLayout).resourcePath!!
            backgroundDrawable = EssayViewFactory.createBackgroundDrawable(context, background, resourcePath)
        }
        backgroundDrawable?.setBounds(0, 0, viewWidth, viewHeight)
        backgroundDrawable?.draw(canvas)
    }

    fun drawWithStrokeAndShadow(canvas: Canvas) {
        Log.i("EssayAbstractRenderer", javaClass.getSimpleName() + "value = " + mTextPaint.getAlpha())
        if (!hasStroke()) {
            drawText(canvas)
            return
        }
        val style = mTextPaint.style
        val color = mTextPaint.color
        val alpha = mTextPaint.getAlpha()
        val strokeWidth = mTextPaint.strokeWidth
        mTextPaint.style = Paint.Style.STROKE
        mTextPaint.color = mRenderParams.mStrokeColor
        // The width is scaled by density and truncated: 1.5 at density 2.75 gives 4.125, drawn as
        // 4 pixels. Alpha is set again because setting a color also replaces the paint's alpha.
        mTextPaint.strokeWidth = (mRenderParams.mStrokeWidth * SizeExpression.density).toInt().toFloat()
        mTextPaint.setAlpha(alpha)
        drawText(canvas)
        // The view's shadow values are kept, then the shadow is cleared from the paint for the
        // fill pass only and restored afterwards for later draws.
        val dx: Float = mTextView.shadowDx
        val dy: Float = mTextView.shadowDy
        val radius: Float = mTextView.shadowRadius
        val shadowColor = mTextView.shadowColor
        mTextPaint.setShadowLayer(0f, 0f, 0f, 0)
        mTextPaint.style = style
        mTextPaint.color = color
        mTextPaint.strokeWidth = strokeWidth
        mTextPaint.setAlpha(alpha)
        drawText(canvas)
        mTextPaint.setShadowLayer(dx, dy, radius, shadowColor)
    }

    open fun drawText(canvas: Canvas) {
        // Draws each laid-out line itself with mTextPaint, at the line's left edge and at the view
        // baseline plus the line top; nothing is drawn until the view has a layout.
        val text = mTextView.text
        val layout = mTextView.layout ?: return
        canvas.save()
        canvas.translate(mTextView.compoundPaddingLeft.toFloat(), 0f)
        val lines = Math.min(layout.lineCount, mTextView.maxLines)
        for (i in 0 until lines) {
            val lineLeft = layout.getLineLeft(i)
            val lineTop = layout.getLineTop(i)
            val baseline: Float = (mTextView.baseline + lineTop).toFloat()
            val line: CharSequence =
                text.subSequence(layout.getLineStart(i), layout.getLineEnd(i))
            canvas.drawText(line, 0, line.length, lineLeft, baseline, mTextPaint)
        }
        canvas.restore()
    }

    override fun applyTextColor(canvas: Canvas) {
        mTextPaint.color = mTextView.currentTextColor
    }

    override fun setProgress(progress: Float) {
        this.progress = progress
    }
}
