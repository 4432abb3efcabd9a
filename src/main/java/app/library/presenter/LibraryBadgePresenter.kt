package app.library.presenter

import android.view.View
import android.widget.ImageView
import app.ad.loader.AdManager
import app.mv.template.TemplateAdSlot
import app.model.MvTemplate
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** The badge of a gallery card: a template unlocked by an ad (badge 8) shows the ad badge while the home reward ad is on. */
class LibraryBadgePresenter : RecyclerPresenter<MvTemplate>() {

  override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
    val badgeView = view as ImageView
    if (item.badge == 8 && AdManager.isAdEnabledFor(TemplateAdSlot.REWARD_HOME_START_MAKING)) {
      badgeView.visibility = View.VISIBLE
      badgeView.setImageResource(AdManager.getBadgeIcon())
    } else {
      badgeView.visibility = View.GONE
    }
  }
}
