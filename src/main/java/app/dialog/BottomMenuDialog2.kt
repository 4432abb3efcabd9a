/*
 * Shows a bottom-anchored menu dialog built from menuItems, which the caller fills along with
 * darkTheme and the listeners before the fragment is shown. onCreateDialog picks the dark or light
 * style, onViewCreated inflates one row per item plus a trailing cancel row, and onActivityCreated
 * docks the window full-width at the bottom and attaches keyListener. Row clicks go through
 * BottomMenuItemClickListener and the cancel row through BottomMenuCancelListener, and both
 * dismiss the menu. onDestroy drops every listener reference.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.util.AppUtils
import com.kwai.mv.R.id as IdRes
import com.kwai.mv.R.layout as LayoutRes
import com.kwai.mv.R.style as StyleRes
import androidx.fragment.app.DialogFragment
import java.util.HashMap

class BottomMenuDialog2 : DialogFragment() {
    /**
     * titleRes is both the row's displayed string and the value handed to click listeners; a
     * non-null listener here takes precedence over the dialog's onItemClickListener.
     */
    class BottomMenuItem(
        val titleRes: Int = 0,
        val listener: OnMenuItemClickListener? = null
    )

    interface OnMenuItemClickListener {
        fun onItemClick(dialog: BottomMenuDialog2, text: Int)
    }

    var viewCache: HashMap<Int, View>? = null

    var darkTheme = true
    /**
     * Read only in onViewCreated, so items added after the view exists are not shown.
     */
    val menuItems = mutableListOf<BottomMenuItem>()

    var onItemClickListener: OnMenuItemClickListener? = null

    var cancelListener: DialogInterface.OnCancelListener? = null
    var dismissListener: DialogInterface.OnDismissListener? = null
    var keyListener: DialogInterface.OnKeyListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutRes.dialog_design_bottom_menu, container, false)
    }

    override fun onCancel(dialog: DialogInterface) {
        cancelListener?.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelListener = null
        dismissListener = null
        keyListener = null
        onItemClickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val containerLayout = view.findViewById<ViewGroup>(IdRes.container_layout)
        // Rows are added in list order and the cancel row after them, so cancel always sits last.
        menuItems.forEach { item ->
            val itemView = AppUtils.inflateView(containerLayout, LayoutRes.item_design_bottom_menu)
            containerLayout.addView(itemView)
            itemView.setOnClickListener(BottomMenuItemClickListener(item, this, containerLayout))
            itemView.findViewById<TextView>(IdRes.menu_text).apply {
                text = getString(item.titleRes)
            }
        }
        val cancelItem = AppUtils.inflateView(containerLayout,
                LayoutRes.item_design_bottom_menu_cancel)
        containerLayout.addView(cancelItem)
        cancelItem.findViewById<View>(IdRes.menu_text).setOnClickListener(
                BottomMenuCancelListener(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle has to run before super.onCreateDialog, which builds the dialog with that
        // style, so darkTheme must be set before the dialog is created.
        if (darkTheme) {
            setStyle(STYLE_NO_TITLE, StyleRes.Design_Dialog_Menu_Dark)
        } else {
            setStyle(STYLE_NO_TITLE, StyleRes.Design_Dialog_Menu_Light)
        }
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            // keyListener is read only here, so assigning it later does not reach a dialog that
            // already exists.
            setOnKeyListener(keyListener)
            window?.apply {
                setWindowAnimations(StyleRes.Theme_SlideBottom)
                setGravity(Gravity.CENTER or Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    // Clears the cached views.
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
