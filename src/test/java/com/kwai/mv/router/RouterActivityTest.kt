/*
 * Builds RouterActivity with an ACTION_VIEW intent for each link and reads back every activity it
 * started. route() collects those starts and puts them in launch order, so home is at index 0 and
 * any linked screen follows it with the link's query data.
 */
package com.kwai.mv.router

import android.content.Intent
import android.net.Uri
import com.kwai.mv.activity.VideoDetailPreStartActivity
import com.kwai.mv.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An app link on a cold start opens home and, over it, the screen its handler names. */
@RunWith(RobolectricTestRunner::class)
class RouterActivityTest {

    @Test
    fun aLinkOpensItsScreenOverHome() {
        val detail = route("mvmaster://app.example/detail?feedId=9001")
        assertEquals(listOf(HomeActivity::class.java.name, VideoDetailPreStartActivity::class.java.name), detail.map { it.component!!.className })
        assertEquals("9001", detail[1].data!!.getQueryParameter("feedId"))
        assertTrue(detail[1].getBooleanExtra("IS_LAUNCHED_BY_PUSH", false))

        val library = route("mvmaster://app.example/library?categoryId=2")
        assertEquals(HomeActivity::class.java.name, library[1].component!!.className)
        assertEquals("2", library[1].data!!.getQueryParameter("categoryId"))

        val unknown = route("mvmaster://app.example/nowhere")
        assertEquals(listOf(HomeActivity::class.java.name), unknown.map { it.component!!.className })
        // A path with no handler still opens home, but home gets no link as its data.
        assertNull(unknown[0].data)
    }

    private fun route(link: String): List<Intent> {
        // setup() runs create, start and resume, so all routing has already run, and the router
        // must have finished itself by then.
        val router = Robolectric.buildActivity(RouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        assertTrue(router.isFinishing)
        // nextStartedActivity takes the most recent start and returns null when none are left,
        // which ends the sequence; reversing puts the earliest start first.
        return generateSequence { shadowOf(router).nextStartedActivity }.toList().reversed()
    }
}
