package unnamed

import android.view.View
import app.dialog.MessageDialog

/**
 * MessageDialog's button clicks: kind 0 is the close view, 1 the negative button, 2 the positive
 * one. A button passes the click to the listener the dialog's params set; every kind then
 * dismisses the dialog.
 */
class DialogButtonClickListener(private val kind: Int, private val dialog: MessageDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> dialog.params.negativeListener?.onClick(view)
            2 -> dialog.params.positiveListener?.onClick(view)
        }
        dialog.dismiss()
    }
}
