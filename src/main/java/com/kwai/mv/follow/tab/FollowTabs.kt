/*
 * Holds the follow screen's two tab pages for one user. create stores the page index and the user
 * in the fragment's arguments. getTabItems reads the user back and gives each tab a
 * FollowUserListFragment with that user and a list type, and onCreate picks the first tab to show
 * from the stored index. The ids passed to selectTab are the same strings given to each Tab, so
 * the two must stay in step.
 */
package com.kwai.mv.follow.tab

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.tab.BaseTabFragment
import app.base.tab.item.TabItem
import app.model.UserInfo
import app.util.ResourceUtils
import com.kwai.mv.R
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

/**
 * The follow screen's two tabs over one user: the accounts the user follows (FOLLOWING, page
 * index 0) and the user's followers (FOLLOWERS, page index 1).
 */
class FollowTabs : BaseTabFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_follow_tabs

    override fun getTabItems(): List<TabItem<*>> {
        // With no UserInfo under KEY_USER (a fragment not built by create, or a value of another
        // type), no tabs are built at all.
        val user = arguments?.getSerializable(KEY_USER) as? UserInfo ?: return emptyList()
        return listOf(
            TabItem(
                PagerSlidingTabStrip.Tab(TAB_FOLLOWING, ResourceUtils.getString(R.string.following)),
                FollowUserListFragment::class.java,
                FollowUserListFragment.args(user, FollowUserListFragment.TYPE_FOLLOWING)
            ),
            TabItem(
                PagerSlidingTabStrip.Tab(TAB_FOLLOWERS, ResourceUtils.getString(R.string.followers)),
                FollowUserListFragment::class.java,
                FollowUserListFragment.args(user, FollowUserListFragment.TYPE_FOLLOWERS)
            )
        )
    }

    /**
     * A missing index reads as 0, so only exactly 1 opens FOLLOWERS; 0, -1 and 5 all open
     * FOLLOWING.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An index past the tabs opens the first one.
        selectTab(if (arguments?.getInt(KEY_PAGE_INDEX) == 1) TAB_FOLLOWERS else TAB_FOLLOWING, false)
    }

    companion object {
        private const val KEY_USER = "USER"
        private const val KEY_PAGE_INDEX = "PAGE_INDEX"
        private const val TAB_FOLLOWING = "FOLLOWING"
        private const val TAB_FOLLOWERS = "FOLLOWERS"

        fun create(pageIndex: Int, user: UserInfo): Fragment {
            val fragment = FollowTabs()
            fragment.arguments = Bundle().apply {
                putInt(KEY_PAGE_INDEX, pageIndex)
                putSerializable(KEY_USER, user)
            }
            return fragment
        }
    }
}
