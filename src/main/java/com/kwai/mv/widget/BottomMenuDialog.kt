package com.kwai.mv.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kwai.mv.R.id as Ids
import com.kwai.mv.R.layout as Layouts

/**
 * A menu sliding from the screen's bottom: one row per item (its icon and title), then a cancel
 * row. A tap on a row closes the menu, then runs the item's listener.
 */
class BottomMenuDialog(activity: Activity) : Dialog(activity) {

    class Item(val iconRes: Int, val titleRes: Int, val listener: View.OnClickListener?)

    private val items = mutableListOf<Item>()

    fun setItems(items: List<Item>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun show() {
        val inflater = LayoutInflater.from(context)
        val container = inflater.inflate(Layouts.dialog_design_bottom_menu, null) as ViewGroup
        for (item in items) {
            val row = inflater.inflate(Layouts.item_design_bottom_menu, container, false)
            row.findViewById<TextView>(Ids.menu_text).apply {
                setText(item.titleRes)
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            }
            row.setOnClickListener { v ->
                dismiss()
                item.listener?.onClick(v)
            }
            container.addView(row)
        }
        val cancel = inflater.inflate(Layouts.item_design_bottom_menu_cancel, container, false)
        cancel.setOnClickListener { cancel() }
        container.addView(cancel)
        setContentView(container)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        super.show()
    }
}
