package app.obtarex.badge

import android.view.View
import android.widget.TextView
import app.ad.loader.AdManager
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * The badge of a template card (the presenter is added on the badge view): a template of badge 8
 * (unlocked by an ad) shows the ad badge while [adSlot]'s reward ad is on; others show none.
 */
class BadgePresenter(private val adSlot: TemplateAdSlot) : RecyclerPresenter<MvTemplate>() {

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    val badgeView = view as TextView
    if (item.badge == 8 && AdManager.isAdEnabledFor(adSlot)) {
      badgeView.visibility = View.VISIBLE
      badgeView.text = AdManager.getBadgeText()
      badgeView.setBackgroundResource(AdManager.getBadgeIcon())
    } else {
      badgeView.visibility = View.GONE
    }
  }
}
