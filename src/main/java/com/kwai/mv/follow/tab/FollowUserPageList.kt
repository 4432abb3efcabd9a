package com.kwai.mv.follow.tab

import app.model.UserInfo
import app.net.model.PageResponse
import app.paging.ListRequest
import io.reactivex.Observable

/** The accounts [userId] follows, or its followers, 20 a page from the current cursor. */
class FollowUserPageList(private val userId: Long, private val type: Int) : ListRequest<UserInfo>() {

    override fun createRequest(): Observable<PageResponse<UserInfo>> =
        if (type == FollowUserListFragment.TYPE_FOLLOWERS) {
            FollowApi.get().getFollowers(userId, pageCursor, 20)
        } else {
            FollowApi.get().getFollowing(userId, pageCursor, 20)
        }
}
