/*
 * Adapter for the area list. Every row, whatever its view type, is inflated from item_area and
 * bound by a new AreaItemTypes presenter that receives each AreaModel.
 */
package app.area.list

import android.view.View
import android.view.ViewGroup
import app.R
import app.area.view.AreaItemTypes
import app.common.util.AppUtils as ViewUtils
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import com.kwai.mv.indiaarea.AreaModel

class AreaListAdapter : BaseRecyclerAdapter<AreaModel>() {

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_area)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<AreaModel> {
        // viewType is ignored, so every row gets the same kind of presenter, and each call creates
        // a new one.
        return AreaItemTypes()
    }

}
