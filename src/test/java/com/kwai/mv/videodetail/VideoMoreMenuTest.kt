/*
 * Signs in, opens the video feed, taps the first cover, and builds the stream from the intent the
 * feed started for a result. The report action is checked on the second video; private and delete
 * are checked on the first. The hot list is read as another signed-in account. pick() opens the
 * more menu and taps the row whose text matches a string resource.
 */
package com.kwai.mv.videodetail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.home.data.homeApi
import app.testing.ServerRule
import app.testing.shown
import app.testing.waitFor
import com.kwai.mv.R
import com.kwai.mv.home.india.video.VideoFeedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The stream's more menu: on an own video it makes the video private and deletes it at the server
 * (the page closes); on another's video it reports it by mail.
 */
@RunWith(RobolectricTestRunner::class)
class VideoMoreMenuTest {
    @get:Rule val server = ServerRule()

    @Test
    fun menuActionsReachTheServer() {
        server.signIn("5550002")
        val feed = Robolectric.buildActivity(VideoFeedActivity::class.java).setup().get()
        shown(feed.findViewById(R.id.recycler_view), 2)[0].findViewById<View>(R.id.cover_view).performClick()
        val stream = Robolectric.buildActivity(VideoDetailActivity::class.java,
            waitFor("the stream") { shadowOf(feed).nextStartedActivityForResult }.intent).setup().get()
        val list = streamList(stream)
        // The list is laid out at height 2000 so its rows bind, and this is done again after each
        // scroll.
        shown(list, height = 2000)
        list.scrollToPosition(1)
        shown(list, height = 2000)
        pick(stream, R.string.report)
        val mail = shadowOf(stream).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Report video 9002", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        list.scrollToPosition(0)
        shown(list, height = 2000)
        pick(stream, R.string.private_tab)
        waitFor("the switch") { ShadowToast.showedToast(stream.getString(R.string.set_to_private_success)).takeIf { it } }
        // Switches accounts to read the hot list as another user, then goes back to the first
        // account for the delete.
        server.signIn("5550001")
        // Once the video is private, it no longer appears in the hot list.
        assertFalse(hot().contains(9001L))
        server.signIn("5550002")

        pick(stream, R.string.delete)
        waitFor("the confirm") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.positive_view) }.performClick()
        waitFor("the delete") { stream.isFinishing.takeIf { it } }
        // After the delete, only 9002 is left in the hot list.
        assertEquals(listOf(9002L), hot())
    }

    /**
     * Fetches the hot featured list and keeps only its video ids.
     */
    private fun hot() = homeApi.getHotFeatured(0, -1, 10).blockingFirst().items.map { it.videoId }

    private fun pick(stream: Activity, item: Int) {
        val rows = waitFor("the menu") {
            // The more button is clicked again on each poll until the latest dialog is showing;
            // the first child of that dialog's content holds the menu rows.
            stream.findViewById<View>(R.id.more_btn).performClick()
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ViewGroup
        }
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView?>(R.id.menu_text)?.text.toString() == stream.getString(item) }.performClick()
    }
}
