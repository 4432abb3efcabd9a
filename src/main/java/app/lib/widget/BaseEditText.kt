/*
 * An EditText subclass with only the code and XML-inflation constructors, open for the app's own
 * fields.
 */
package app.lib.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The app's base text field. */
open class BaseEditText : EditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
