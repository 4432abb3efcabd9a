package app.dialog

import android.view.View

class BottomMenuCancelListener(val menu: BottomMenuDialog2) : View.OnClickListener {

    override fun onClick(v: View?) {
        menu.dismissAllowingStateLoss()
        // The menu's cancelListener is called directly here, only when dialog is non-null.
        menu.dialog?.apply {
            menu.cancelListener?.onCancel(this)
        }
    }
}
