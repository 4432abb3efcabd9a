/*
 * Drives VideoFeedActivity under Robolectric against the data ServerRule serves. The first test
 * reads the feed's ids and taps a cover. The second first appends an ad unit to the served config
 * and turns ads on for TemplateAdSlot.NATIVE_EXPLORE, then taps a cover next to the ad. No wait
 * uses a callback: each idles the main looper and sleeps in short steps until background work has
 * posted its result, and fails once its deadline passes.
 */
package com.kwai.mv.home.india.video

import ad.config.manager.AdCacheManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.detail.argument.ArgumentHolder
import app.feed.VideoFeedFragment
import app.mv.template.TemplateAdSlot
import app.testing.ServerRule
import app.testing.shown
import app.testing.waitFor
import com.google.gson.JsonParser
import com.kwai.mv.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The feed screen lists the backend stand-in's featured videos; a cover opens that video, also with
 * the feed's ad among them.
 */
@RunWith(RobolectricTestRunner::class)
class VideoFeedActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun featuredVideosAreListedAndACoverOpensItsVideo() {
        val feed = Robolectric.buildActivity(VideoFeedActivity::class.java).setup().get()
        val fragment = feed.supportFragmentManager.findFragmentById(R.id.video_feed_container) as VideoFeedFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // One deadline covers both waits. The load may take up to 10 s from here, and the click
        // wait below allows up to 20 s from here.
        val end = System.currentTimeMillis() + 10_000
        while (list.childCount == 0) {
            check(System.currentTimeMillis() < end) { "the feed did not load" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            // A RecyclerView only adds child views when it is laid out. So the list is measured
            // and laid out at a fixed 1080×1920 on each pass; without this, childCount could stay
            // 0 after the data arrived.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        // Order matters: 9001 must come first, since the first child's cover is tapped next and
        // must open 9001.
        assertEquals(listOf("9001", "9002"), fragment.pageList.items.map { it.feedId.toString() })

        list.getChildAt(0).findViewById<View>(R.id.cover_view).performClick()
        // Each read takes the next recorded start off Robolectric's queue, so null means the
        // click's start has not been posted yet.
        var next = shadowOf(feed).nextStartedActivity
        while (next == null) {
            check(System.currentTimeMillis() < end + 10_000) { "the cover opened nothing" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(feed).nextStartedActivity
        }
        assertEquals("com.kwai.mv.videodetail.VideoDetailActivity", next.component!!.className)
        // The intent carries only an int key. ArgumentHolder.find resolves it to the holder with
        // the video, and a missing extra would give key 0.
        assertEquals("9001", ArgumentHolder.find(next.getIntExtra("key_argument_holder", 0))!!.video.feedId.toString())
    }

    @Test
    fun aCoverOpensItsVideoWhenTheFeedShowsItsAd() {
        // The unit is appended before launchWithAdsOn and before any activity is built, so the
        // served config already holds it when ads are switched on.
        server.server.backend.config.getAsJsonObject("adConfig").getAsJsonObject("data").getAsJsonArray("adUnitConfigList").add(JsonParser.parseString(
            """{"adUnitId": "mv_in_explore_native", "adType": "3", "status": 0, "cacheTime": 3600000, "dayLimit": 0, "firstIndex": 1, "adInterval": 3,
                "preloadNum": 1, "loadIntervalTime": 0, "waitingTime": 5000, "retries": 0, "dynamicExpansion": false,
                "adPlatformList": [{"adPlatformUnitId": "ca-app-pub-0000000000000000/0000000003", "priority": 1.0, "adPlatform": "admob",
                                    "timeout": 10000, "adType": "3", "adapterParameters": {}}]}"""))
        server.launchWithAdsOn(TemplateAdSlot.NATIVE_EXPLORE, """{"showAd": true, "adSdkInit": true, "category_list": [{"category_id": -1,
            "ad_config": [{"client_unit_id": "mv_in_explore_native", "first_index": 1, "max_ad_number": 1, "dynamic_index": 0, "min_interval": 3}]}]}""")
        // a feed's first screen takes a loaded ad from the cache, and has the next one loaded there
        Robolectric.buildActivity(VideoFeedActivity::class.java).setup()
        // takeIf { it } turns false into null, so waitFor keeps polling until some cached entry
        // for the slot has completed loading.
        waitFor("the loaded ad") { AdCacheManager.cacheMap[TemplateAdSlot.NATIVE_EXPLORE.id]?.any { it.second.isCompleted }?.takeIf { it } }
        val feed = Robolectric.buildActivity(VideoFeedActivity::class.java).setup().get()
        val fragment = feed.supportFragmentManager.findFragmentById(R.id.video_feed_container) as VideoFeedFragment
        val cells = shown(feed.findViewById(R.id.recycler_view), 3)
        // There are three items, and only the first holds a native ad; the cell tapped below is
        // cells[1].
        assertEquals(listOf(true, false, false), fragment.pageList.items.map { it.nativeAd != null })

        cells[1].findViewById<View>(R.id.cover_view).performClick()
        // Here the start is recorded as one for a result, so nextStartedActivityForResult is
        // polled and its intent is read.
        val next = waitFor("the stream") { shadowOf(feed).nextStartedActivityForResult }
        assertEquals("com.kwai.mv.videodetail.VideoDetailActivity", next.intent.component!!.className)
    }
}
