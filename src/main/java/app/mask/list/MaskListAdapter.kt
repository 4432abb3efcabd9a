/*
 * Recycler adapter for the mask list. Every view type inflates the same item_list_cell layout and
 * gets a new MaskViewHolder, so viewType has no effect.
 */
package app.mask.list

import android.view.View
import android.view.ViewGroup
import app.R
import app.common.util.AppUtils as ViewUtils
import app.mask.item.MaskViewHolder
import app.mask.model.MaskItem
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class MaskListAdapter : BaseRecyclerAdapter<MaskItem>() {

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_list_cell)
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<MaskItem> {
        return MaskViewHolder()
    }
}
