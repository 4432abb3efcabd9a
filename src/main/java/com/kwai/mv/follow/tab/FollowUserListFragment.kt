/*
 * A paged list of accounts for one user, drawn by FollowUserAdapter and loaded by
 * FollowUserPageList. args builds the Bundle that createPageList later reads back to get the
 * user's id and the list type, TYPE_FOLLOWING or TYPE_FOLLOWERS.
 */
package com.kwai.mv.follow.tab

import android.os.Bundle
import app.base.core.fragment.recycler.paging.PageList
import app.fragment.list.BaseRecyclerFragment
import app.model.UserInfo
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter

/** One follow tab: the accounts a user follows, or the user's followers. */
class FollowUserListFragment : BaseRecyclerFragment<UserInfo>() {

    override fun createAdapter(): BaseRecyclerAdapter<UserInfo> = FollowUserAdapter()

    override fun createPageList(): PageList<*, UserInfo> {
        val user = arguments?.getSerializable(KEY_USER) as? UserInfo
        // Missing arguments fall back to user id 0 and the following list.
        return FollowUserPageList(user?.id ?: 0L, arguments?.getInt(KEY_TYPE) ?: TYPE_FOLLOWING)
    }

    companion object {
        const val TYPE_FOLLOWING = 0
        const val TYPE_FOLLOWERS = 1
        private const val KEY_USER = "USER"
        private const val KEY_TYPE = "FOLLOW_TYPE"

        fun args(user: UserInfo, type: Int): Bundle = Bundle().apply {
            putSerializable(KEY_USER, user)
            putInt(KEY_TYPE, type)
        }
    }
}
