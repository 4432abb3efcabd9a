package com.kwai.mv.edit.watermark.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.watermark.WatermarkManager
import app.watermark.ui.WatermarkAdapter
import com.kwai.mv.R.id as Ids
import com.kwai.mv.R.layout as LayoutIds

/**
 * The watermark picker the editor opens from its watermark: a row of the available watermarks,
 * [selectedIndex] marked at first. Picking one posts the selection the editor renders.
 */
class WatermarkFunctionDialog(activity: Activity, private val selectedIndex: Int) : Dialog(activity) {

    private val adapter = WatermarkAdapter(selectedIndex)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.dialog_watermark_function)
        window?.run {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val list = findViewById<RecyclerView>(Ids.recycler_view)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        adapter.setData(WatermarkManager.getInstance().watermarks)
        adapter.notifyDataSetChanged()
    }
}
