package com.library.menu.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * A context menu shown as a list dialog. Each item is a string resource; the listener gets the
 * chosen item's string resource id as `which`.
 */
class ContextMenuDialogBuilder(val context: Context) {

    class MenuItem(context: Context, val textRes: Int) {
        val text: CharSequence = context.getText(textRes)
    }

    val items: MutableList<MenuItem> = ArrayList()
    var listener: DialogInterface.OnClickListener? = null

    /** Builds and shows the menu. */
    fun create(): Dialog {
        val dialog = AlertDialog.Builder(context)
            .setItems(items.map { it.text }.toTypedArray()) { d, which ->
                listener?.onClick(d, items[which].textRes)
            }
            .create()
        dialog.show()
        return dialog
    }
}
