package app.dialog

import android.view.View

class BottomMenuCancelListener(val menu: BottomMenuDialog2) : View.OnClickListener {

    override fun onClick(v: View?) {
        menu.p()
        // The menu's cancelListener is called directly here, only when h_3 is non-null.
        menu.h_3?.apply {
            menu.cancelListener?.onCancel(this)
        }
    }
}
