/*
 * Converts dp to rounded pixels: 10dp at density 1.5 gives 15.
 */
package app.util.dimen

import android.content.Context

fun dpToPx(context: Context, dp: Float): Int {
    val density = context.resources.displayMetrics.density
    return (dp * density + 0.5f).toInt()
}
