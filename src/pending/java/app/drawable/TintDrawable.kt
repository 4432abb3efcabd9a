package app.drawable

import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapper
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Wraps [drawable], tinted with [tintColor] unless it is 0. With [pressedAlpha] it dims to 40% while
 * pressed or disabled, as the app's alpha image views do.
 */
class TintDrawable(drawable: Drawable, tintColor: Int, private val pressedAlpha: Boolean) :
    DrawableWrapper(drawable) {
    init {
        if (tintColor != 0) DrawableCompat.setTint(drawable, tintColor)
    }

    override fun isStateful(): Boolean = pressedAlpha || super.isStateful()

    override fun setState(stateSet: IntArray): Boolean {
        val changed = super.setState(stateSet)
        if (!pressedAlpha) return changed
        val dim = stateSet.contains(android.R.attr.state_pressed) ||
            !stateSet.contains(android.R.attr.state_enabled)
        val alpha = if (dim) 102 else 255
        if (wrappedDrawable.alpha == alpha) return changed
        wrappedDrawable.alpha = alpha
        invalidateSelf()
        return true
    }
}
