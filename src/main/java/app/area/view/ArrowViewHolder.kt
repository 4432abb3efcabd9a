package app.area.view

import android.view.View
import android.widget.ImageView
import app.common.util.AppUtils
import app.res.R
import com.kwai.mv.indiaarea.AreaModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class ArrowViewHolder : RecyclerPresenter<Any>() {
    private val arrowView: ImageView by AppUtils.bindView(this, R.id.arrow_view)

    override fun bind(model: Any?, context: ItemViewHolder.HolderContext?) {
        val area = model as AreaModel
        // A leaf area hides the arrow and frees its space; an area with sub-areas shows it.
        arrowView.visibility = if (area.subAreas.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
