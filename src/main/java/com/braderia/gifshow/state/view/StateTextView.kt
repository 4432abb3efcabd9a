package com.braderia.gifshow.state.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text button that shows its state: dimmed while pressed or disabled.
 */
class StateTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        alpha = if (!isEnabled || isPressed) 0.5f else 1f
    }
}
