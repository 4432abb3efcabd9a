/*
 * Shows the author's avatar on a feed item and opens that author's profile on tap. On bind, the
 * avatar view is made visible. A Glide drawable request, with the default avatar as both
 * placeholder and error image, is handed to CoverLoader with the user's avatar at middle size and
 * then loaded into the view. A click listener routes back to openUserProfile. That method resolves
 * a HomeUriProvider from the ServiceLocator, so the presenter's model and caller context must
 * already be set.
 */
package app.detail.action

import android.view.View
import android.widget.ImageView
import app.AppConfig
import com.kwai.mv.R.drawable as DrawableIds
import com.kwai.mv.R.id as Ids
import app.common.util.AppUtils
import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import app.image.ImageSize
import app.mv.util.DetailConfig
import app.service.ServiceLocator
import app.view.BasePresenter
import app.image.CoverLoader
import com.bumptech.glide.Glide

class AvatarPresenter : BasePresenter<FeedItemModel, DetailContext>() {

    private val avatarView: ImageView by AppUtils.lazyView(this, Ids.head_icon)

    override fun bind(model: FeedItemModel, args: DetailContext) {

        avatarView.visibility = View.VISIBLE
        val request =
            Glide.with(context).asDrawable()
                .placeholder(DrawableIds.ic_default_avatar)
                .error(DrawableIds.ic_default_avatar)
        CoverLoader.loadImage(request, model.videoModel!!.user.avatar,
            ImageSize.MIDDLE)
        request.into(avatarView)
        avatarView.setOnClickListener(AvatarClickListener(this))
    }

    fun openUserProfile() {
        // Outside video detail, taps on the public-profile and liked-by-me detail types do
        // nothing.
        if (!AppConfig.isVideoDetail) {
            if (model?.detailType == DetailConfig.PROFILE_PUBLIC) {
                return
            } else if (model?.detailType == DetailConfig.PROFILE_LIKE_MINE) {
                return
            }
        }
        val fromPage =
            if (AppConfig.isVideoDetail)
                DetailConfig.VIDEO_DETAIL
            else
                DetailConfig.FEED
        val locator = ServiceLocator.getService(HomeUriProviderKey::class.java)
        (locator as HomeUriProvider).openUserProfile(callerContext!!.activity, fromPage, model!!.videoModel)
    }
}
