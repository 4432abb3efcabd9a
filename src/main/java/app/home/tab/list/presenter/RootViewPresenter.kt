package app.home.tab.list.presenter

import app.home.feed.card.CoverPresenter
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** Sizes a template feed card's root to its column (half the list's width, as its cover). */
class RootViewPresenter : RecyclerPresenter<MvTemplate>() {

    override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
        val params = view.layoutParams
        if (params != null && params.width != CoverPresenter.coverSize) {
            params.width = CoverPresenter.coverSize
            view.layoutParams = params
        }
    }
}
