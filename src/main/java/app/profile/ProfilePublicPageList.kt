package app.profile

import app.feed.hot.BaseFeedPageList
import app.model.VideoModel
import app.net.model.PageResponse
import io.reactivex.Observable

/**
 * The videos of one user's profile grid; the detail stream opened from the grid pages on through
 * the same list. It has no ad factory, so it shows no ads.
 */
class ProfilePublicPageList(val userId: Long) : BaseFeedPageList() {

    override fun loadFromNetwork(): Observable<PageResponse<VideoModel>>? {
        return ProfileVideoApi.get().getUserVideoList(userId, pageCursor, PAGE_SIZE)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
