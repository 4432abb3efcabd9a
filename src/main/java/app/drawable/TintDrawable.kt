package app.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * Wraps an icon: tints it with [tintColor] unless that is 0, and with [pressedAlpha] draws it
 * half transparent while the view is pressed.
 */
class TintDrawable(drawable: Drawable, private val tintColor: Int, private val pressedAlpha: Boolean) :
    DrawableWrapper(drawable.mutate()) {

    init {
        if (tintColor != 0) {
            setTint(tintColor)
        }
    }

    override fun isStateful(): Boolean = pressedAlpha || super.isStateful()

    override fun onStateChange(state: IntArray): Boolean {
        val changed = super.onStateChange(state)
        if (!pressedAlpha) return changed
        val alpha = if (state.contains(android.R.attr.state_pressed)) 128 else 255
        if (getAlpha() == alpha) return changed
        setAlpha(alpha)
        return true
    }
}
