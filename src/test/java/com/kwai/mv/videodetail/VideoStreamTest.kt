package com.kwai.mv.videodetail

import android.app.Activity
import android.view.Choreographer
import android.view.View
import android.widget.TextView
import ads.platform.AdPlatform
import ads.platform.type.AdType
import adsdk.api.load.AdOptions.FullScreenLoadParams
import androidx.recyclerview.widget.RecyclerView
import app.ad.adapter.ads.NativeAd2
import app.ad.model.AdModelFactory
import app.ad.sdk.config.holder.AdLoadListenerHolder
import app.animation.transition.SlideAdDetailPresenter
import app.feed.VideoFeedFragment
import app.home.data.homeApi
import app.init.ColdStartConfigModule
import app.model.VideoModel
import app.mv.page.PageType
import app.mv.template.TemplateAdSlot
import app.rate.init.RateInitModule
import app.rate.manager.RateManager
import app.testing.ServerRule
import app.testing.awaitStartupModules
import app.testing.shown
import app.testing.waitFor
import app.util.ConfigStore
import app.video.detail.stream.VideoStreamAdapter
import app.videostream.VideoStreamFragment
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.kwai.mv.R
import com.kwai.mv.follow.tab.FollowApi
import com.kwai.mv.fragment.recycler.widget.PageRecyclerView
import com.kwai.mv.home.india.video.VideoFeedActivity
import e.a.a.t1.recycler.adapter.ItemViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

/**
 * The stream's list once frames have put it on screen (laid out before that, its first layout finds
 * the stream not visible and makes no video current) with the opened video current, and one frame
 * more: the stream's own scroll to that video, posted when the list is attached, waits behind that
 * frame and would undo a scroll made before it.
 */
fun streamList(stream: VideoDetailActivity): RecyclerView {
    val fragment = stream.supportFragmentManager.findFragmentById(R.id.video_detail_container) as VideoStreamFragment
    waitFor("the opened video current") {
        (fragment.getAdapter() as VideoStreamAdapter).getCurrentPosition().takeIf { it >= 0 && it == fragment.currentPosition }
    }
    var framed = false
    Choreographer.getInstance().postFrameCallback { framed = true }
    waitFor("the next frame") { framed.takeIf { it } }
    return stream.findViewById(R.id.recycler_view)
}

/**
 * The hot feed from the server; a cover opens the full-screen stream of the same videos, where the
 * like and favourite buttons toggle at the server and on screen, the follow button follows the
 * author at the server, and the video scrolled to next is the one handed back. A like there shows
 * the rate dialog back on the feed when the server's rate config names the feed page. A video whose
 * author is missing still shows in the stream. The ad page the stream snaps to plays its ready video,
 * and pauses it, showing its resume button, when the stream moves on.
 */
@RunWith(RobolectricTestRunner::class)
class VideoStreamTest {
    @get:Rule val server = ServerRule()

    private fun hot(id: Long) = homeApi.getHotFeatured(0, -1, 10).blockingFirst().items.first { it.videoId == id }

    private fun openStream(feed: ActivityController<VideoFeedActivity>): ActivityController<VideoDetailActivity> {
        val cells = shown(feed.get().findViewById(R.id.recycler_view), 2)
        cells[0].findViewById<View>(R.id.cover_view).performClick()
        val opened = waitFor("the stream") { shadowOf(feed.get()).nextStartedActivityForResult }
        feed.pause()
        return Robolectric.buildActivity(VideoDetailActivity::class.java, opened.intent).setup()
    }

    /**
     * A stream ad item, made as the stream's ad inserts make it, from an AdMob ad whose video is ready
     * (the stand-in's own loads hand back ads without video).
     */
    private fun videoAd() = AdModelFactory.transformVideoDetailKVideo(NativeAd.create(TemplateAdSlot.NATIVE_FEED_FULL_SCREEN.id,
        FullScreenLoadParams.createDefault(), emptyMap(), NativeAd2(UnifiedNativeAd("An ad", null, null, null, null, null,
            MediaContent(1f, true), ResponseInfo.ADMOB_ADAPTER), AdLoadListenerHolder(), AdPlatformConfig("ca-app-pub-0000000000000000/0000000004",
            1.0, AdPlatform.Admob, adType = AdType.NativeAd, adapterParameters = emptyMap()))), 2, -2)

    @Test
    fun feedOpensTheStreamWhereLikeFavouriteFollowAndNextWork() {
        server.signIn("5550001")
        val stream = openStream(Robolectric.buildActivity(VideoFeedActivity::class.java).setup()).get()
        val list = streamList(stream)
        val first = shown(list, height = 2000)[0]
        assertEquals("Our first trip", first.findViewById<TextView>(R.id.tv_desc).text.toString())

        val heart = first.findViewById<View>(R.id.like_btn)
        val likes = first.findViewById<TextView>(R.id.like_number_tv)
        for (liked in listOf(true, false)) {
            heart.performClick()
            assertEquals(liked, heart.isSelected)
            assertEquals(if (liked) "1" else "0", likes.text.toString())
            waitFor("the like at the server") { hot(9001).stat.isLiked.takeIf { it == liked } }
        }
        val star = first.findViewById<View>(R.id.video_favorite_button)
        val stars = first.findViewById<TextView>(R.id.video_favorite_count)
        for (favourite in listOf(true, false)) {
            first.findViewById<View>(R.id.video_favorite_container).performClick()
            assertEquals(favourite, star.isSelected)
            assertEquals(if (favourite) "1" else "0", stars.text.toString())
            waitFor("the favourite at the server") { hot(9001).isTemplateFavorite.takeIf { it == favourite } }
        }

        list.scrollToPosition(1)
        val next = shown(list, height = 2000)[0]
        assertEquals("Happy birthday Mia", next.findViewById<TextView>(R.id.tv_desc).text.toString())
        next.findViewById<View>(R.id.follow_btn).performClick()
        waitFor("the follow at the server") {
            FollowApi.get().getFollowing(1001, 0, 20).blockingFirst().items.any { it.id == 1003L }.takeIf { it }
        }
        assertTrue(hot(9002).user.isIFollowUser)
        stream.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(stream).resultCode)
        assertEquals(9002L, (shadowOf(stream).resultIntent.getSerializableExtra("RESULT_KEY_CURRENT_MODEL") as VideoModel).videoId)
        assertTrue(stream.isFinishing)
    }

    @Test
    fun aLikeInTheStreamShowsTheRateDialogBackOnTheFeed() {
        server.signIn("5550001")
        awaitStartupModules()
        // The rate config comes with the cold-start answer and is read when the app starts; unless
        // this start already reached the server, it is the next start that reads it.
        if (RateManager.config.page == PageType.NONE) {
            ColdStartConfigModule().onCreate(RuntimeEnvironment.getApplication())
            waitFor("the rate config") { ConfigStore.getRateConfig()?.page?.takeIf { it == PageType.FEED } }
            RateInitModule().init(RuntimeEnvironment.getApplication())
        }
        val feed = Robolectric.buildActivity(VideoFeedActivity::class.java).setup()
        val stream = openStream(feed)
        shown(streamList(stream.get()), height = 2000)[0]
            .findViewById<View>(R.id.like_btn).performClick()
        assertNull(stream.get().supportFragmentManager.findFragmentByTag("rate"))

        stream.get().onBackPressed()
        stream.pause()
        feed.resume()
        waitFor("the rate dialog") { feed.get().supportFragmentManager.findFragmentByTag("rate")?.takeIf { it.isAdded } }
    }

    @Test
    fun aVideoWithoutItsUserStillShowsInTheStream() {
        val feed = Robolectric.buildActivity(VideoFeedActivity::class.java).setup()
        shown(feed.get().findViewById(R.id.recycler_view), 2)
        val fragment = feed.get().supportFragmentManager.findFragmentById(R.id.video_feed_container) as VideoFeedFragment
        fragment.pageList.items[0].user = null
        val first = shown(streamList(openStream(feed).get()), height = 2000)[0]
        assertEquals("Our first trip", first.findViewById<TextView>(R.id.tv_desc).text.toString())
    }

    @Test
    fun theAdPageTheStreamSnapsToPlaysAndIsPausedWhenLeft() {
        val stream = openStream(Robolectric.buildActivity(VideoFeedActivity::class.java).setup()).get()
        val list = streamList(stream) as PageRecyclerView
        val fragment = stream.supportFragmentManager.findFragmentById(R.id.video_detail_container) as VideoStreamFragment
        // after the opened video, as the stream's own ad insert puts it
        val ad = videoAd()
        fragment.pageList.add(1, ad)
        fragment.getAdapter().insertItem(1, ad)
        list.smoothScrollToPosition(1)
        waitFor("the snap to the ad") { list.getCurrentItem().takeIf { it == 1 && list.scrollState == RecyclerView.SCROLL_STATE_IDLE } }
        val adPage = list.findViewHolderForAdapterPosition(1) as ItemViewHolder<*>
        val presenter = adPage.presenter.presenters[0] as SlideAdDetailPresenter
        val resume = adPage.itemView.findViewById<View>(R.id.play_resume_view)
        // the stand-in's play and pause reach the presenter's visible flag: false while playing, true paused
        assertEquals(listOf(false, View.GONE), listOf(presenter.visible, resume.visibility))

        list.smoothScrollToPosition(0)
        waitFor("the snap back") { list.getCurrentItem().takeIf { it == 0 && list.scrollState == RecyclerView.SCROLL_STATE_IDLE } }
        assertEquals(listOf(true, View.VISIBLE), listOf(presenter.visible, resume.visibility))
    }
}
