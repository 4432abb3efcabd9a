package app.template.presenter

import app.common.StringIds
import app.model.MvTemplate
import app.template.remote.FavoriteHelper
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * The favorite button of a template feed card (added on the favorite view): selected while the
 * template is among the user's favorites (relation 2); a tap adds or removes it.
 */
class FavoritePresenter : RecyclerPresenter<MvTemplate>() {

    override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
        view.isSelected = item.relation == 2
        view.setOnClickListener {
            FavoriteHelper.toggleFavorite(item, StringIds.favorite_success_tips)
        }
    }
}
