package app.template.category.list.item

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * A card of a two-column category list takes one column: a holder recycled from a full-width item
 * of a staggered grid would otherwise keep spanning both. Lists of other layouts are left as they are.
 */
class CategoryPresenter : RecyclerPresenter<Any>() {

    override fun onBind(item: Any, holderContext: ItemViewHolder.HolderContext) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        if (params.isFullSpan) {
            params.isFullSpan = false
            view.layoutParams = params
        }
    }
}
