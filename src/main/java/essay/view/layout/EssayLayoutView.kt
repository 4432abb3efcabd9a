/*
 * Shows a FrameLayout of essay elements only while the current time lies inside its time range.
 * Content and time are forwarded to each child by position. timeRange is lateinit, so it must be
 * set before setCurrentTime is called.
 */
package essay.view.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.web.util.YodaUtils
import essay.config.EssayConfig
import essay.config.EssayContent
import essay.config.EssayView

class EssayLayoutView : FrameLayout, EssayView {

    override lateinit var timeRange: EssayConfig.TimeRange

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)

    override fun setContent(content: EssayContent): Unit {
        for (i in 0 until childCount) {
            // Every child must implement EssayView, or this cast throws. Child i takes
            // content.mChildren[i], so that list needs at least childCount entries in matching
            // order.
            val essayView = getChildAt(i) as EssayView
            essayView.setContent(content.mChildren[i])
        }
    }

    override fun setCurrentTime(currentTime: Double): Unit {
        if (currentTime < YodaUtils.getStartValue(timeRange)) {
            visibility = View.INVISIBLE
            return
        }

        if (currentTime > YodaUtils.getEndValue(timeRange)) {
            visibility = View.INVISIBLE
            return
        }

        visibility = View.VISIBLE
        for (i in 0 until childCount) {
            (getChildAt(i) as EssayView).setCurrentTime(currentTime)
        }
    }

}
