/*
 * Opens ProfileActivity through its own start() intent against the test backend that ServerRule
 * provides, signing in as different users to check the video grid. In the first half the signed-in
 * viewer likes one video, and the other user's page must then show it with a count of 1 and the
 * heart selected. In the second half the test signs in as another user and opens the own page.
 */
package app.profile

import android.view.View
import android.widget.TextView
import app.net.api.ApiClient
import app.testing.ServerRule
import app.testing.shown
import app.video.share.event.VideoApiProvider
import com.kwai.mv.R
import com.kwai.mv.videodetail.VideoDetailActivity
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
 * A user's page: the grid of their videos from the server with each one's like count (the heart
 * marks the viewer's likes); the own page also lists private videos; a cover opens the stream.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    @get:Rule val server = ServerRule()

    @Test
    fun gridShowsTheUsersVideos() {
        server.signIn("5550001")
        // The like is sent and awaited before the page opens, so the grid's first load already
        // sees it.
        VideoApiProvider.videoApi.like(1002, 9001).blockingFirst()
        val leo = open(1002)
        val cells = shown(leo.findViewById(R.id.recycler_view))
        assertEquals(1, cells.size)
        assertEquals("1", cells[0].findViewById<TextView>(R.id.like_count_view).text.toString())
        assertTrue(cells[0].findViewById<View>(R.id.like_icon).isSelected)
        cells[0].findViewById<View>(R.id.cover_view).performClick()
        // The cover starts the detail screen for a result, so the check reads
        // nextStartedActivityForResult.
        assertEquals(VideoDetailActivity::class.java.name, shadowOf(leo).nextStartedActivityForResult.intent.component!!.className)

        server.signIn("5550002")
        // Passing -1 opens the signed-in user's own page, where two cells are expected.
        assertEquals(2, shown(open(-1).findViewById(R.id.recycler_view), 2).size)
    }

    private fun open(userId: Long): ProfileActivity {
        val app = RuntimeEnvironment.getApplication()
        // start() only sends the intent. The shadow captures it, and the activity is then built
        // from that same intent, so its extras are the ones start() set.
        ProfileActivity.start(app, userId)
        return Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }
}
