/*
 * Assembles the child presenters of a video card in the constructor. Most children are registered
 * under the view id they drive, such as the avatar, name, cover, like and comment views.
 * HeaderPresenter and the two player presenters are added with id 0 instead. AvatarPresenter and
 * UserNamePresenter add their own nested meta presenters with id 0 in the same way.
 */
package app.feed.card

import app.feed2.presenter.DescPresenter
import app.feed2.presenter.FavoritePresenter
import app.feed2.presenter.HeaderPresenter
import app.feed2.presenter.SharePresenter
import app.feed2.presenter.UsePresenter
import app.feed2.presenter.comment.CommentPresenter
import app.feed2.presenter.like.LikePresenter
import app.model.VideoModel
import app.player.presenter.PlayerLifecyclePresenter
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.resources2.ViewIds

class CardPresenterList: RecyclerPresenter<VideoModel>() {
    init {
        // header
        addPresenter(0, HeaderPresenter())
        // user_avatar_view
        addPresenter(ViewIds.user_avatar_view, AvatarPresenter())
        // user_name_view
        addPresenter(ViewIds.user_name_view, UserNamePresenter())

        // favorite_view
        addPresenter(ViewIds.favorite_view, FavoritePresenter())
        // share_view
        addPresenter(ViewIds.share_view, SharePresenter())
        // desc_view
        addPresenter(ViewIds.desc_view, DescPresenter())

        // cover_view
        addPresenter(ViewIds.cover_view, CoverPresenter())

        // like_layout
        addPresenter(ViewIds.like_layout, LikePresenter(true))
        // comment_layout
        addPresenter(ViewIds.comment_layout, CommentPresenter())

        // use_view
        addPresenter(ViewIds.use_view, UsePresenter())

        // The player presenters come last, after every view-bound child, with the lifecycle
        // presenter added before VideoPlayPresenter.
        addPresenter(0, PlayerLifecyclePresenter())
        addPresenter(0, VideoPlayPresenter())
    }
}
