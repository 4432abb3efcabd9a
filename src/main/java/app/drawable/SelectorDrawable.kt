package app.drawable

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * Two-state icon: the second drawable while the view is selected or pressed, the first otherwise.
 */
class SelectorDrawable(normal: Drawable, selected: Drawable) : StateListDrawable() {
    init {
        addState(intArrayOf(android.R.attr.state_selected), selected)
        addState(intArrayOf(android.R.attr.state_pressed), selected)
        addState(intArrayOf(), normal)
    }
}
