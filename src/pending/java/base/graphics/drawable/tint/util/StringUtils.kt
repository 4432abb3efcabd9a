package base.graphics.drawable.tint.util

import android.graphics.drawable.Drawable
import app.drawable.TintDrawable

/** Drawable helpers of the widgets (the name is the callers'). */
object StringUtils {
    /** [drawable] wrapped in a [TintDrawable] with that tint and pressed/disabled dimming. */
    fun wrapDrawable(drawable: Drawable, tintColor: Int, pressedAlpha: Boolean): Drawable =
        TintDrawable(drawable, tintColor, pressedAlpha)
}
