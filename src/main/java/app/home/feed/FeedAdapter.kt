/*
 * Feeds template items into a recycler list with two row kinds. Rows whose template carries a
 * nativeAd get the ad layout and AdPresenterMap. Every other row gets the double-feed card layout
 * and CardPresenterSet. The player manager instance is placed in the adapter's extras under key
 * 100 so bound presenters can share it.
 */
package app.home.feed

import android.view.View
import android.view.ViewGroup
import app.common.util.AppUtils as ViewUtils
import app.home.R
import app.home.feed.card.CardPresenterSet
import app.template.ad.AdPresenterMap
import app.model.MvTemplate as KTemplate
import app.player.PlayerManager
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class FeedAdapter : BaseRecyclerAdapter<KTemplate>() {
	
	init {
		extras.put(100, PlayerManager.getInstance())
	}
	
	override fun createView(parent: ViewGroup, viewType: Int): View {
		return when (viewType) {
			VIEW_TYPE_AD -> ViewUtils.inflate(parent, R.layout.item_ad)
			else -> ViewUtils.inflate(parent, R.layout.item_home_template_double_feed)
		}
	}
	
	override fun getItemViewType(position: Int): Int {
		// The view type is decided per position from the data, so createView and createPresenter
		// must use the same two constants.
		return if (data[position].nativeAd != null) VIEW_TYPE_AD else VIEW_TYPE_TEMPLATE
	}
	
	override fun createPresenter(viewType: Int): RecyclerPresenter<KTemplate> {
		return when (viewType) {
			VIEW_TYPE_AD -> AdPresenterMap()
			else -> CardPresenterSet()
		}
	}
	
	companion object {
		const val VIEW_TYPE_TEMPLATE = 1
		const val VIEW_TYPE_AD = 2
	}
}
