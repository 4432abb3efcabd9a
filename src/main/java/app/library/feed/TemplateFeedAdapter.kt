/*
 * Adapter for the library feed that stores the player manager under extras key 100 and renders
 * each item as either an ad card or a template card. The view type picks both the inflated layout
 * and the presenter, so createView and createPresenter must agree on AD_TYPE, and any type other
 * than AD_TYPE gets the template card.
 */
package app.library.feed

import android.view.View
import android.view.ViewGroup
import app.common.util.AppUtils as ViewUtils
import app.home.R
import app.template.ad.AdPresenterMap
import app.home.template.india.feed.card.TemplateCardPresenter
import app.model.MvTemplate as KTemplate
import app.player.PlayerManager
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class TemplateFeedAdapter : BaseRecyclerAdapter<KTemplate>() {
    companion object {
        /**
         * View type for templates whose nativeAd is non-null; every other item uses type 1.
         */
        private const val AD_TYPE = 2
    }

    init {
        // Stored under key 100 for presenters to read; FavoriteFeedAdapter uses the same key.
        extras[100] = PlayerManager.getInstance()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            AD_TYPE -> ViewUtils.inflate(parent, R.layout.item_ad)
            else -> ViewUtils.inflate(parent, R.layout.item_template_tab_india)
        }
    }

    // templates carrying an ad model are shown with the ad layout
    override fun getItemViewType(position: Int): Int {
        return if (data[position].nativeAd != null) AD_TYPE else 1
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<KTemplate> {
        return when (viewType) {
            AD_TYPE -> AdPresenterMap()
            else -> TemplateCardPresenter()
        }
    }

}
