/*
 * Builds a cover-only grid cell. The placeholder and ProfileCoverCard attach to the item root (id
 * 0) and the like presenter to like_layout; isPublic goes to both the like presenter and the card.
 */
package app.profile.grid

import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.main.R
import app.model.VideoModel
import app.profile.grid.like.ProfilePublicLikePresenter

class ProfileCoverPresenterSet(val isPublic: Boolean, privacyKey: String) : RecyclerPresenter<VideoModel>() {
    init {
        addPresenter(0, ProfilePublicPlaceholderPresenter())
        addPresenter(R.id.like_layout, ProfilePublicLikePresenter(isPublic))
        addPresenter(0, ProfileCoverCard(isPublic, privacyKey))
    }
}
