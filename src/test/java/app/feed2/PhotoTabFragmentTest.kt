/*
 * Checks under Robolectric that the photo page made by the feed page factory shows two tabs in the
 * home activity. Clicking the first tab opens a follow feed, whose list holds two videos from the
 * test server for the signed-in user.
 */
package app.feed2

import android.widget.TextView
import app.feed.follow.FollowFeedFragment
import app.testing.ServerRule
import app.testing.shown
import app.testing.waitFor
import com.kwai.mv.R
import com.kwai.mv.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home's photo page (template mode): the follow and hot tabs; the follow tab lists the followed users' videos. */
@RunWith(RobolectricTestRunner::class)
class PhotoTabFragmentTest {
    @get:Rule val server = ServerRule()

    @Test
    fun theFollowTabListsTheFollowedUsersVideos() {
        // The home activity is set up first because the page is added into its photo container
        // below.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        server.signIn("5550002")
        val page = FeedPage.factory.createFragment(0, "HOME") as PhotoTabFragment
        home.supportFragmentManager.beginTransaction().add(R.id.photo_container, page).commit()
        // waitFor retries until the lambda gives non-null, so the strip is read only once the page
        // is resumed and both tabs exist.
        val strip = waitFor("the tabs") { page.takeIf { it.isResumed }?.tabStrip?.tabsContainer?.takeIf { it.childCount == 2 } }
        assertEquals(listOf("Follow", "Mv status"), (0 until 2).map { (strip.getChildAt(it) as TextView).text.toString() })

        strip.getChildAt(0).performClick()
        // waitFor keeps retrying while the cast yields null, that is, until the current page is
        // the follow feed.
        val follow = waitFor("the follow page") { page.currentFragment as? FollowFeedFragment }
        shown(follow.requireView().findViewById(R.id.recycler_view), 2)
        // The two shown rows must be exactly videos 9002 and 9003, in that order.
        assertEquals(listOf(9002L, 9003L), follow.pageList.items.map { it.videoId })
    }
}
