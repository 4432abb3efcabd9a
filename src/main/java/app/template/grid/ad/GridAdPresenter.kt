package app.template.grid.ad

import android.view.View
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** An ad card of the template grid is shown only once its native ad has loaded. */
class GridAdPresenter : RecyclerPresenter<MvTemplate>() {

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    view.visibility = if (item.getNativeAd()?.isLoadSuccess == true) View.VISIBLE else View.GONE
  }
}
