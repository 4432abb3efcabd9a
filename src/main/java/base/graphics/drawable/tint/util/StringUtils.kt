package base.graphics.drawable.tint.util

import android.graphics.drawable.Drawable
import app.drawable.TintDrawable

/** The drawable helpers the widgets call: wrapDrawable gives the icon its tint and press look. */
object StringUtils {
    @JvmStatic
    fun wrapDrawable(drawable: Drawable, tintColor: Int, pressedAlpha: Boolean): Drawable =
        TintDrawable(drawable, tintColor, pressedAlpha)
}
