/*
 * Fetches the video list for 9001 from the rule's server through the app's API client and takes
 * the first item. It then opens SingleVideoDetailActivity with that item and the feed entry source
 * as extras. blockingFirst waits for the first emission, so the item is ready before the page is
 * built, and the page must show the item's title and author.
 */
package com.kwai.mv.videodetail

import android.content.Intent
import android.widget.TextView
import app.feed.FeedItemModel
import app.mv.util.DetailConfig
import app.net.api.ApiClient
import app.testing.ServerRule
import com.kwai.mv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The single video page shows a server video: its description and its author's name. */
@RunWith(RobolectricTestRunner::class)
class SingleVideoDetailTest {
    @get:Rule val server = ServerRule()

    @Test
    fun showsTheVideo() {
        val video = ApiClient.getService().getVideoList("9001").blockingFirst().items[0]
        val intent = Intent(RuntimeEnvironment.getApplication(), SingleVideoDetailActivity::class.java)
            .putExtra(FeedItemModel.KEY_VIDEO_MODEL, video).putExtra(FeedItemModel.KEY_ENTRY_SOURCE, DetailConfig.FEED)
        val page = Robolectric.buildActivity(SingleVideoDetailActivity::class.java, intent).setup().get()
        assertEquals("Our first trip", page.findViewById<TextView>(R.id.video_title).text.toString())
        assertEquals("@Leo", page.findViewById<TextView>(R.id.user_name).text.toString())
    }
}
