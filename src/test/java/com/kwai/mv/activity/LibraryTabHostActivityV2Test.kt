/*
 * Drives LibraryTabHostActivityV2 under Robolectric against the ServerRule server, using waitFor
 * to poll until the asynchronous tab and feed loads arrive. The first test checks the tab titles
 * in order, that page 0 is the favorites fragment while page 1 is selected at start, and the Love
 * page's templates. It then taps the fourth tab header and checks that the pager and the
 * compressed strip both move to index 3. The second test opens the screen from a link naming
 * category 1 and template 104, and expects the selected page to list that template first among
 * four.
 */
package com.kwai.mv.activity

import android.content.Intent
import android.net.Uri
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The old library screen: the collection and the server's categories as tabs, a category's templates
 * on its page, a tab tap turning the pages; a link's template first on its category's page.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryTabHostActivityV2Test {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun categoriesBecomeTabsWithTheirTemplatesAndATabTurnsThePages() {
        val activity = Robolectric.buildActivity(LibraryTabHostActivityV2::class.java).setup().visible().get()

        // The pager gets its adapter only once the categories have arrived. waitFor polls until
        // its block gives a non-null value and returns that value.
        waitFor("the tabs") { activity.mViewPager.adapter }
        assertEquals(listOf("Collect", "Love", "Birthday", "Travel", "Premium"), activity.mTabHost.tabs.map { it.title })
        assertTrue(activity.fragments[0] is FavoriteFeedFragment)
        // The screen starts on index 1, the first category, not on the favorites page at index 0.
        assertEquals(1, activity.mViewPager.currentItem)

        val love = activity.fragments[1] as LibraryFeedFragment
        // The itemCount check keeps the wait going while an adapter exists but is still empty.
        waitFor("the templates") { love.originAdapter?.takeIf { it.itemCount > 0 } }
        assertEquals(listOf("Heartbeat", "Two of us", "Postcard"), love.originAdapter.items.map { it.name })

        // The header at position 3 has a view holder only after the tab list has laid it out, so
        // the click waits for it.
        waitFor("the fourth tab") { activity.mTabHost.findViewHolderForAdapterPosition(3) }
        activity.mTabHost.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Idling the main looper runs the work the click posted, so the pager and strip have moved
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, activity.mViewPager.currentItem)
        assertEquals(3, activity.mTabHostCompress.selecteIndex)
    }

    @Test
    fun aLinkedTemplateStaysFirstOnItsCategorysPage() {
        val link = Intent(RuntimeEnvironment.getApplication(), LibraryTabHostActivityV2::class.java)
            .setData(Uri.parse("mvmaster://app.example/library?categoryId=1&templateId=104"))
        val activity = Robolectric.buildActivity(LibraryTabHostActivityV2::class.java, link).setup().visible().get()

        waitFor("the tabs") { activity.mViewPager.adapter }
        // The link's category picks the starting page, so the current page is read instead of a
        // fixed index.
        val love = activity.fragments[activity.mViewPager.currentItem] as LibraryFeedFragment
        // Four items means the category's three plus the linked template, which must come first:
        // Confetti before Heartbeat, Two of us and Postcard.
        val templates = waitFor("the page with the linked template") { love.originAdapter?.items?.takeIf { it.size == 4 } }
        assertEquals(listOf("Confetti", "Heartbeat", "Two of us", "Postcard"), templates.map { it.name })
    }
}
