/*
 * Resizes the native ad card's layout params on every bind so the card fills one grid or list
 * item, with its height derived from fixed design dimensions chosen by the same layout flag.
 */
package app.template.ad

import android.view.View
import android.view.ViewGroup
import app.AppConfig
import app.common.util.AppUtils
import app.model.MvTemplate
import app.resources2.ViewIds
import app.template.grid.card.GridCardLayout
import app.template.list.card.ListCardLayout
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * Sizes the ad card to the item width, keeping the card's design aspect ratio.
 */
public class AdCardPresenter : RecyclerPresenter<MvTemplate>() {
  private val mCardView: View by AppUtils.lazyView(this, ViewIds.native_ad_layout_parent)

  public override fun bind(model: MvTemplate, context: ItemViewHolder.HolderContext) {
    val params = getCardView().getLayoutParams()
    val parent = getCardView().getParent() as ViewGroup
    params.width =
      if (AppConfig.useGridLayout)
        // In grid mode the parent's start and end padding is subtracted so the card fits inside
        // its padded cell.
        GridCardLayout.getItemWidth() - parent.paddingStart - parent.paddingEnd
      else
        ListCardLayout.getItemWidth()
    params.height =
      (CARD_HEIGHT / CARD_WIDTH.toDouble() * params.width.toDouble()).toInt()
    getCardView().setLayoutParams(params)
  }

  private fun getCardView(): View {
    return mCardView
  }

  private companion object {
    /**
     * Both constants are fixed once when the companion object is initialised, so a later change to
     * AppConfig.useGridLayout does not change them.
     */
    private val CARD_HEIGHT: Double = if (AppConfig.useGridLayout) 600.0 else 532.0
    private val CARD_WIDTH: Int = if (AppConfig.useGridLayout) 336 else 300
  }
}
