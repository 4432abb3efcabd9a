/*
 * Shows an area's name in the row's name view; bind casts the untyped model to AreaModel, so any
 * other model type throws.
 */
package app.area.view

import android.widget.TextView
import app.common.util.AppUtils
import app.res.R
import com.kwai.mv.indiaarea.AreaModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class NameViewHolder : RecyclerPresenter<Any>() {
    private val nameView: TextView by AppUtils.bindView(this, R.id.name_view)

    override fun bind(model: Any?, context: ItemViewHolder.HolderContext?) {
        val area = model as AreaModel
        nameView.text = area.name
    }
}
