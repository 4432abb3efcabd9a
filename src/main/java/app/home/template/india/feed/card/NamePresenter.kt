package app.home.template.india.feed.card

import android.widget.TextView
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The template's name on a library card (the presenter is added on the name view). */
class NamePresenter : RecyclerPresenter<MvTemplate>() {

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    (view as TextView).text = item.name
  }
}
