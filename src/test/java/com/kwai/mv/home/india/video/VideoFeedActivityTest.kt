package com.kwai.mv.home.india.video

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.detail.argument.ArgumentHolder
import app.feed.VideoFeedFragment
import app.testing.ServerRule
import com.kwai.mv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feed screen lists the backend stand-in's featured videos; a cover opens that video. */
@RunWith(RobolectricTestRunner::class)
class VideoFeedActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun featuredVideosAreListedAndACoverOpensItsVideo() {
        val feed = Robolectric.buildActivity(VideoFeedActivity::class.java).setup().get()
        val fragment = feed.supportFragmentManager.findFragmentById(R.id.video_feed_container) as VideoFeedFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val end = System.currentTimeMillis() + 10_000
        while (list.childCount == 0) {
            check(System.currentTimeMillis() < end) { "the feed did not load" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        assertEquals(listOf("9001", "9002"), fragment.pageList.items.map { it.feedId.toString() })

        list.getChildAt(0).findViewById<View>(R.id.cover_view).performClick()
        var next = shadowOf(feed).nextStartedActivity
        while (next == null) {
            check(System.currentTimeMillis() < end + 10_000) { "the cover opened nothing" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(feed).nextStartedActivity
        }
        assertEquals("com.kwai.mv.videodetail.VideoDetailActivity", next.component!!.className)
        assertEquals("9001", ArgumentHolder.find(next.getIntExtra("key_argument_holder", 0))!!.video.feedId.toString())
    }
}
