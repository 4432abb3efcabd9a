package app.template.presenter

import android.view.View
import android.widget.TextView
import app.ad.loader.AdManager
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * The badge of a template feed card (added on the badge view): a template of badge 8 (unlocked by
 * an ad) shows the ad badge while the start-making reward ad is on; others show none.
 */
class BadgePresenter : RecyclerPresenter<MvTemplate>() {

    override fun onBindItem(item: MvTemplate, holderContext: ItemViewHolder.HolderContext) {
        val badgeView = view as TextView
        if (item.badge == 8 && AdManager.isAdEnabledFor(TemplateAdSlot.REWARD_LIBRARY_START_MAKING)) {
            badgeView.visibility = View.VISIBLE
            badgeView.text = AdManager.getBadgeText()
            badgeView.setBackgroundResource(AdManager.getBadgeIcon())
        } else {
            badgeView.visibility = View.GONE
        }
    }
}
