/*
 * Routes a menu row click to the item's own listener, or else to the dialog's onItemClickListener,
 * passing titleRes, then dismisses the menu even when neither listener exists.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup

class BottomMenuItemClickListener(
    val item: BottomMenuDialog2.BottomMenuItem,
    val menu: BottomMenuDialog2,
    containerLayout: ViewGroup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (item.listener != null) {
            item.listener.onItemClick(menu, item.titleRes)
        } else {
            menu.onItemClickListener?.onItemClick(menu, item.titleRes)
        }
        menu.dismissAllowingStateLoss()
    }
}
