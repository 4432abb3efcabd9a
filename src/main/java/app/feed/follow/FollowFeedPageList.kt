package app.feed.follow

import app.home.data.homeApi
import app.model.VideoModel
import app.net.model.PageResponse
import app.paging.ListRequest
import io.reactivex.Observable

/** The videos of the accounts the user follows, 20 a page from the current cursor. */
class FollowFeedPageList : ListRequest<VideoModel>() {

    override fun createRequest(): Observable<PageResponse<VideoModel>> =
        homeApi.getFollowingList(pageCursor, 20)
}
