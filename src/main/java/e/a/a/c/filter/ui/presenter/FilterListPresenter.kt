package e.a.a.c.filter.ui.presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kwai.mv.R
import e.a.a.c.events.FilterItemEvent
import e.a.a.c.filter.FilterItem
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import org.greenrobot.eventbus.EventBus

/**
 * The filter strip's adapter: one cell per filter with its cover and name, the selected one
 * marked. A tap posts a [FilterItemEvent]; the list fragment moves the selection from there.
 */
class FilterListPresenter : BaseRecyclerAdapter<FilterItem>() {

    override fun createView(parent: ViewGroup, viewType: Int): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)

    override fun createPresenter(viewType: Int): RecyclerPresenter<FilterItem> = FilterCellPresenter()

    class FilterCellPresenter : RecyclerPresenter<FilterItem>() {

        override fun onBind(model: FilterItem, callerContext: ItemViewHolder.HolderContext) {
            view.isSelected = model.selected
            view.findViewById<TextView>(R.id.filter_name).text = model.mFilterName
            val cover = view.findViewById<ImageView>(R.id.filter_cover)
            Glide.with(cover).load(model.mCoverUrl).into(cover)
            view.setOnClickListener { EventBus.getDefault().post(FilterItemEvent(model)) }
        }
    }
}
