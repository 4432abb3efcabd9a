package com.kwai.mv.videodetail

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.data.homeApi
import app.model.VideoModel
import app.testing.ServerRule
import app.testing.shown
import app.testing.waitFor
import com.kwai.mv.R
import com.kwai.mv.home.india.video.VideoFeedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The hot feed from the server; a cover opens the full-screen stream of the same videos, where the
 * like button likes the video at the server and the video scrolled to next is the one handed back.
 */
@RunWith(RobolectricTestRunner::class)
class VideoStreamTest {
    @get:Rule val server = ServerRule()

    @Test
    fun feedOpensTheStreamWhereLikeAndNextWork() {
        server.signIn("5550001")
        val feed = Robolectric.buildActivity(VideoFeedActivity::class.java).setup().get()
        val cells = shown(feed.findViewById(R.id.recycler_view), 2)
        cells[0].findViewById<android.view.View>(R.id.cover_view).performClick()
        val opened = waitFor("the stream") { shadowOf(feed).nextStartedActivityForResult }

        val stream = Robolectric.buildActivity(VideoDetailActivity::class.java, opened.intent).setup().get()
        val list = stream.findViewById<RecyclerView>(R.id.recycler_view)
        val first = shown(list, height = 2000)[0]
        assertEquals("Our first trip", first.findViewById<TextView>(R.id.tv_desc).text.toString())
        first.findViewById<android.view.View>(R.id.like_btn).performClick()
        waitFor("the like") { homeApi.getHotFeatured(0, -1, 10).blockingFirst().items.first { it.videoId == 9001L }.stat.isLiked.takeIf { it } }

        list.scrollToPosition(1)
        val next = shown(list, height = 2000)[0]
        assertEquals("Happy birthday Mia", next.findViewById<TextView>(R.id.tv_desc).text.toString())
        stream.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(stream).resultCode)
        assertEquals(9002L, (shadowOf(stream).resultIntent.getSerializableExtra("RESULT_KEY_CURRENT_MODEL") as VideoModel).videoId)
        assertTrue(stream.isFinishing)
    }
}
