/*
 * Builds the group of child presenters used for each regular (non-ad) video item. The group covers
 * the player view, controls and progress, then item text and counts, the action presenters,
 * comments, music, author info, a menu and guide cells. Every child is added in init, so the group
 * is complete as soon as VideoStreamAdapter.createPresenter returns it.
 */
package app.video.detail.stream.presenter

import app.AppConfig
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import com.app.mv.videodetail.stream.recycler.presenter.action.CommentCountPresenter
import app.videodetail.presenter.CommentPanel
import com.app.mv.videodetail.stream.recycler.presenter.action.DescriptionPresenter
import app.videodetail.presenter.DoubleLikePresenter
import app.videodetail.presenter.FavoritePresenter
import app.videodetail.presenter.FeatureMePresenter
import app.videodetail.presenter.LikePresenter
import com.app.mv.videodetail.stream.recycler.presenter.action.MusicInfoPresenter
import com.app.mv.videodetail.stream.recycler.presenter.action.PlayCountPresenter
import app.videodetail.presenter.SaveToLocalPresenter
import com.app.mv.videodetail.stream.recycler.presenter.action.SharePresenter
import app.videodetail.presenter.VideoRoutePresenter
import com.app.mv.videodetail.stream.recycler.presenter.action.VideoTagPresenter
import video.stream.author.AvatarPresenter
import video.stream.author.FollowPresenter
import video.stream.author.UserNamePresenter
import app.feed.detail.guide.DoubleLikeGuide
import app.feed.detail.guide.FeatureTipsCell
import com.app.mv.videodetail.stream.recycler.presenter.guide.ProfileGuideCell
import app.feed.detail.guide.ScrollGuideCell
import video.stream.menu.VideoMoreMenu
import com.app.mv.videodetail.stream.recycler.presenter.player.PlayerControlPresenter
import com.app.mv.videodetail.stream.recycler.presenter.player.PlayerProgressPresenter
import com.app.mv.videodetail.stream.recycler.presenter.player.PlayerViewPresenter

class PresenterRegistry : RecyclerPresenter<VideoModel>() {

    init {
        // Every child is added with the same first argument, 0. The order of these calls is the
        // order in which the children are added to the group.
        addPresenter(0, PlayerViewPresenter())
        addPresenter(0, PlayerControlPresenter())
        addPresenter(0, PlayerProgressPresenter())
        addPresenter(0, DescriptionPresenter())
        addPresenter(0, PlayCountPresenter())

        addPresenter(0, LikePresenter())
        addPresenter(0, DoubleLikePresenter())
        addPresenter(0, VideoRoutePresenter())
        addPresenter(0, FavoritePresenter())
        addPresenter(0, SaveToLocalPresenter())

        addPresenter(0, SharePresenter())
        addPresenter(0, VideoTagPresenter())

        // The flag is read once, when this group is constructed. Changing it later affects only
        // groups built afterwards, and while it is false no FeatureMePresenter is added.
        if (AppConfig.featureMeEnabled) {
            addPresenter(0, FeatureMePresenter())
        }

        addPresenter(0, CommentCountPresenter())
        addPresenter(0, CommentPanel())
        addPresenter(0, MusicInfoPresenter())

        addPresenter(0, AvatarPresenter())
        addPresenter(0, UserNamePresenter())
        addPresenter(0, FollowPresenter())

        addPresenter(0, VideoMoreMenu())
        addPresenter(0, DoubleLikeGuide())
        addPresenter(0, ScrollGuideCell())
        addPresenter(0, ProfileGuideCell())
        addPresenter(0, FeatureTipsCell())
    }

}
