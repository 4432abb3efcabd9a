/*
 * Evaluates arithmetic strings with exp4j into floats for layout sizes and timing. evaluateSize
 * binds the view's measured size (w, h), its parent's (pw, ph), the density (dp) and a time value
 * taken from the view's time range (tt). evaluateTime binds only tt, and interpolate maps a 0..1
 * time onto a range.
 */
package app.ui.layout

import android.view.View
import app.web.util.YodaUtils
import essay.config.EssayView
import net.objecthunter.exp4j.ExpressionBuilder

object SizeExpression {
    @JvmField
    var density = 1f

    /**
     * Null or empty input gives 0. The parent must be a View and the view an EssayView, or the
     * casts throw ClassCastException.
     */
    fun evaluateSize(expression: String?, view: View): Float {
        if (expression.isNullOrEmpty()) {
            return 0f
        }
        val variables = mapOf<String, Double>( "w" to view.measuredWidth.toDouble(), "h" to view.measuredHeight.toDouble(),
            "pw" to (view.parent as View).measuredWidth.toDouble(), "ph" to (view.parent as View).measuredHeight.toDouble(),
            "dp" to density.toDouble(), "tt" to YodaUtils.getRangeValue((view as EssayView).timeRange).toDouble())
        return ExpressionBuilder(expression).variables(variables.keys).build().setVariables(variables).evaluate().toFloat()
    }

    fun evaluateTime(expression: String?, tt: Float): Float {
        if (expression.isNullOrEmpty()) {
            return 0f
        }
        val variables = mapOf<String, Double>("tt" to tt.toDouble())
        return ExpressionBuilder(expression).variables(variables.keys).build().setVariables(variables).evaluate().toFloat()
    }

    fun interpolate(min: Float, max: Float, time: Float): Float {
        // Linear: min 10, max 30 and time 0.25 give 20 * 0.25 + 10 = 15.
        return (max - min) * time + min
    }
}
