package app.library.presenter

import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The whole gallery card: a reused card starts fully shown, whatever fade it had for another template. */
class LibraryFooterPresenter : RecyclerPresenter<MvTemplate>() {

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    view.alpha = 1f
  }
}
