/*
 * An edit text that hands the back key to one registered listener before the input method sees it,
 * so the owner can react, for example by hiding the keyboard, in place of the default back
 * handling.
 */
package com.kwai.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import app.lib.widget.BaseEditText

class BackPressedEditText : BaseEditText {
    private var onBackPressedListener: OnBackPressedListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only the key release is intercepted, and only while a listener is set. Returning true
        // consumes it.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.action == KeyEvent.ACTION_UP) {
            val listener = onBackPressedListener
            if (listener != null) {
                listener.onBackPressed()
                return true
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setOnBackPressedListener(onBackPressedListener: OnBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener
    }

    interface OnBackPressedListener {
        fun onBackPressed()
    }
}
