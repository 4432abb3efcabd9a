/*
 * Builds a full grid cell. The placeholder and ProfilePublicCard attach to the item root (id 0),
 * and the description, user and like presenters attach to their own child views. isPublic goes to
 * the like presenter and the card, and privacyKey only to the card.
 */
package app.profile.grid

import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.main.R
import app.model.VideoModel
import app.profile.grid.like.ProfilePublicLikePresenter
import app.profile.grid.user.ProfilePublicUserPresenter

class ProfilePublicPresenterSet(val isPublic:Boolean, privacyKey:String): RecyclerPresenter<VideoModel>() {
    init {
        addPresenter(0, ProfilePublicPlaceholderPresenter())
        addPresenter(R.id.desc_view, ProfilePublicDescPresenter())
        addPresenter(R.id.user_layout, ProfilePublicUserPresenter())
        addPresenter(R.id.like_layout, ProfilePublicLikePresenter(isPublic))
        addPresenter(0, ProfilePublicCard(isPublic, privacyKey))
    }
}
