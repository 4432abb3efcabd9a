package com.kwai.mv.activity

import android.os.Looper
import app.library.feed.LibraryFeedFragment
import app.library.feed.favorites.FavoriteFeedFragment
import app.testing.ServerRule
import app.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The old library screen: the collection and the server's categories as tabs, a category's templates on its page, a tab tap turning the pages. */
@RunWith(RobolectricTestRunner::class)
class LibraryTabHostActivityV2Test {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun categoriesBecomeTabsWithTheirTemplatesAndATabTurnsThePages() {
        val activity = Robolectric.buildActivity(LibraryTabHostActivityV2::class.java).setup().visible().get()

        waitFor("the tabs") { activity.mViewPager.adapter }
        assertEquals(listOf("Collect", "Love", "Birthday", "Travel", "Premium"), activity.mTabHost.tabs.map { it.title })
        assertTrue(activity.fragments[0] is FavoriteFeedFragment)
        assertEquals(1, activity.mViewPager.currentItem)

        val love = activity.fragments[1] as LibraryFeedFragment
        waitFor("the templates") { love.originAdapter?.takeIf { it.itemCount > 0 } }
        assertEquals(listOf("Heartbeat", "Two of us", "Postcard"), love.originAdapter.items.map { it.name })

        waitFor("the fourth tab") { activity.mTabHost.findViewHolderForAdapterPosition(3) }
        activity.mTabHost.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.mViewPager.currentItem)
        assertEquals(3, activity.mTabHostCompress.selecteIndex)
    }
}
