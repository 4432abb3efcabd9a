/*
 * Draws timed text through a TextRenderer. bind attaches the renderer and its render params. The
 * timeRange setter passes the range on to the renderer. setCurrentTime turns the time into a
 * progress value, hands it to the renderer and requests a redraw. Calls must follow that order,
 * because textRender is lateinit and the setter casts it to AbstractTextRenderer.
 */
package essay.view.text

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.web.util.YodaUtils
import essay.config.EssayConfig
import essay.config.EssayContent
import essay.config.EssayView
import app.ui.effect.base.AbstractTextRenderer
import app.ui.effect.base.TextRenderer

@SuppressLint("AppCompatCustomView")
class EssayTextView : TextView, EssayView {

    private lateinit var textRender: TextRenderer
    private lateinit var _timeRange: EssayConfig.TimeRange

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    fun bind(renderer: TextRenderer, params: EssayTextConfig.TextRenderParams): Unit {
        this.textRender = renderer
        this.textRender.bind(this, params)
    }

    override var timeRange: EssayConfig.TimeRange
        get() = _timeRange
        set(timeRange) {
            this._timeRange = timeRange
            (textRender as AbstractTextRenderer).timeRange = timeRange
        }

    override fun setContent(content: EssayContent): Unit {
        setText(content.mText)
    }

    override fun setCurrentTime(currentTime: Double): Unit {
        // negated checks so that a NaN time hides the view
        if (!(currentTime >= YodaUtils.getStartValue(_timeRange))) {
            visibility = View.INVISIBLE
            return
        }

        if (!(currentTime <= YodaUtils.getEndValue(_timeRange))) {
            visibility = View.INVISIBLE
            return
        }

        visibility = View.VISIBLE

        // Progress is the offset from the start divided by the range value; with start 2.0, range
        // 4.0 and time 3.0, it is 0.25.
        val progress: Float = (
                (currentTime - YodaUtils.getStartValue(_timeRange))
                        / YodaUtils.getRangeValue(_timeRange)).toFloat()
        textRender.setProgress(progress)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (layout == null || text == null || text.isEmpty()) {
            return
        }

        // super.onDraw is never called, so all text painting is left to the renderer.
        textRender.applyTextColor(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): Unit {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The renderer gets the size only after TextView has measured itself.
        textRender.onMeasure(measuredWidth, measuredHeight)
    }

}
