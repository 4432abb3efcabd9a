/*
 * Binds the avatar of a video card: a nested AvatarMetaPresenter is added with ImageSize.MIDDLE,
 * and this presenter wires the click that opens the author's profile. The click goes through the
 * HomeUriProvider service, with a DetailConfig picked from the tab id extra.
 */
package app.feed.card

import android.widget.ImageView
import app.common.util.AppUtils
import app.feed2.presenter.meta.AvatarMetaPresenter
import app.model.VideoModel
import app.mv.util.DetailConfig
import app.image.ImageSize
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.resources2.ViewIds
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import app.service.ServiceLocator

class AvatarPresenter: RecyclerPresenter<VideoModel>() {
    private val avatarView: ImageView by AppUtils.lazyView(this, ViewIds.user_avatar_view)
    init {
        addPresenter(0, AvatarMetaPresenter(ImageSize.MIDDLE))
    }
    override fun onBind(model: VideoModel?, holderContext: ItemViewHolder.HolderContext?) {
        // A new listener is set on each bind and keeps only this presenter, so openProfile reads
        // model at click time and navigates with whatever item is bound then.
        avatarView.setOnClickListener(AvatarClickListener(this))
    }
    fun openProfile() {
        // 1000: tab id extra
        val tabId = getExtra<Int>(1000)
        // Tab -1 selects FOLLOW, 16 selects FEED, and any other value falls back to HOME.
        val detailConfig = when(tabId) {
            -1 ->  DetailConfig.FOLLOW
            16 -> DetailConfig.FEED
            else -> DetailConfig.HOME
        }
        // The cast requires the locator to return a HomeUriProvider for HomeUriProviderKey.
        val homeUriProvider = ServiceLocator.get(HomeUriProviderKey::class.java) as HomeUriProvider
        homeUriProvider.navigate(context, detailConfig, model)
    }
}
