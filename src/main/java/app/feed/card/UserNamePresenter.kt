/*
 * Binds the author name of a video card. A nested UserNameMetaPresenter is added, and a click
 * opens the author's profile through HomeUriProvider. It uses the same tab-to-DetailConfig mapping
 * as AvatarPresenter.
 */
package app.feed.card

import android.widget.TextView
import app.common.util.AppUtils
import app.feed2.presenter.meta.UserNameMetaPresenter
import app.model.VideoModel
import app.mv.util.DetailConfig
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.resources2.ViewIds
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import app.service.ServiceLocator

class UserNamePresenter: RecyclerPresenter<VideoModel>() {
    private val userNameView: TextView by AppUtils.lazyView(this, ViewIds.user_name_view)
    init {
        addPresenter(0, UserNameMetaPresenter())
    }
    override fun onBind(model: VideoModel?, holderContext: ItemViewHolder.HolderContext?) {
        // A new listener per bind holds only this presenter, so the click navigates with the model
        // bound at click time.
        userNameView.setOnClickListener(UserNameClickListener(this))
    }

    fun openUserProfile() {
        // 1000: tab id extra
        val tabId = getExtra<Int>(1000)
        // -1 maps to FOLLOW, 16 to FEED, and anything else to HOME.
        val detailConfig = when(tabId) {
            -1 ->  DetailConfig.FOLLOW
            16 -> DetailConfig.FEED
            else -> DetailConfig.HOME
        }
        val homeUriProvider = ServiceLocator.get(HomeUriProviderKey::class.java) as HomeUriProvider
        homeUriProvider.navigate(context, detailConfig, model)
    }
}
