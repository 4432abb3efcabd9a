/*
 * Shows the author's avatar in a video stream item and opens a detail page when it is tapped. bind
 * makes the view visible and, when the model has no user, reports a caught exception to the crash
 * reporter. It then builds a Glide request that uses the default avatar, hands it to CoverLoader
 * and loads it into the view. Last, it installs an AvatarClickListener, which calls openProfile.
 * openProfile reads the caller context's detail mode and either returns or asks the
 * HomeUriProvider from ServiceLocator to open a detail page.
 */
package video.stream.author

import android.view.View
import android.widget.ImageView
import app.AppConfig
import app.AppContext
import app.image.CoverLoader
import app.common.util.lazyView
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import app.image.ImageSize
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.model.VideoModel
import app.mv.util.DetailConfig
import com.bumptech.glide.Glide
import com.tencent.bugly.crashreport.CrashReport
import app.service.ServiceLocator
import video.R
import app.feed.detail.base.BaseDetailCell

class AvatarPresenter : BaseDetailCell() {
    val avatarView: ImageView by lazyView(R.id.avatar_view)
    override fun bind(model: VideoModel, callerContext: ItemViewHolder.HolderContext) {
        val target = avatarView
        target.visibility = View.VISIBLE
        if (model.user == null) {
            // 只上报，不中断绑定
            val exception = IllegalArgumentException(
                "VideoStreamItemAvatarPresenter " +
                        "user can not be null " +
                        "in video stream page, " +
                        "with videoId = " +
                        model.videoId +
                        ", and " +
                        "feedId = " +
                        model.feedId +
                        " , " +
                        "nativeAd = " +
                        model.nativeAd +
                        " , " +
                        "currentPage = " +
                        AppContext.getCurrentActivity()?.javaClass?.simpleName
            )
            // The try/catch keeps a failure in the crash reporter from breaking the rest of the
            // bind.
            try {
                CrashReport.postCatchedException(exception)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Placeholder and error both use the default avatar, so the view shows it while loading
        // and also if the load fails.
        val request = Glide.with(context)
            .asDrawable().error(R.drawable.ic_default_avatar)
            .placeholder(R.drawable.ic_default_avatar)
        // CoverLoader receives the request before into() starts the load.
        CoverLoader.loadAvatar(request, model.user?.avatar, ImageSize.MIDDLE)
        request.into(target)
        // A new listener is set on every bind, replacing the one from the model bound before.
        avatarView.setOnClickListener(AvatarClickListener(this))
    }

    companion object {
        fun openProfile(avatarPresenter: AvatarPresenter) {
            // Precondition: the cell must have been bound with a detail caller context, or the
            // non-null assertion throws.
            val streamContext = avatarPresenter.detailCallerContext!!
            // A tap does nothing on a video detail page. In the old style it also does nothing on
            // a public profile or on the own liked list. All other modes fall through to open a
            // page.
            val mode = (streamContext.detail)
            if (DetailConfig.VIDEO_DETAIL == mode || (!AppConfig.useNewStyle
                        && (DetailConfig.PROFILE_PUBLIC == mode || DetailConfig.PROFILE_LIKE_MINE == mode))
            ) {
                // stay
                return
            }
            // The target page is FEED in the old style and VIDEO_DETAIL in the new style.
            var detailMode: DetailConfig = DetailConfig.FEED
            if (AppConfig.useNewStyle) {
                detailMode = DetailConfig.VIDEO_DETAIL
            }
            val uriProvider = ServiceLocator.get(HomeUriProviderKey::class.java) as HomeUriProvider
            // The bound model is passed on, so openProfile only works after bind.
            uriProvider.openDetail(avatarPresenter.activity, detailMode, avatarPresenter.model!!)
        }
    }
}
