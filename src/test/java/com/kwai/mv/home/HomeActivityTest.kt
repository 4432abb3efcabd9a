/*
 * Each test builds HomeActivity, either directly or from the intent RouterActivity starts for a
 * link, and reads started intents and fragments through the shadows. fragmentIn counts a fragment
 * only while it is added, so a tab removed from its container reads as null. rows lays the gallery
 * out by hand and waits for children. The ad test treats GalleryLayoutManager.selectedPosition as
 * the centred row. It first makes ad loads fail through a system property, checks the toast and
 * that nothing started. It then clears the property and accepts the ad again, so the ad loads and
 * shows.
 */
package com.kwai.mv.home

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed.VideoFeedFragment
import app.home.gallery.TemplateGalleryFragment
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.testing.ServerRule
import app.testing.waitFor
import com.google.android.gms.ads.rewarded.RewardedAd
import com.kwai.mv.edit.BrileDexRouterActivity
import com.kwai.mv.home.gallery.GalleryLayoutManager
import com.kwai.mv.router.RouterActivity
import com.kwai.mv.R
import com.kwai.mv.message.MessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import kotlin.math.abs

/**
 * Home over the backend stand-in: a routed link's tab, the bottom tabs (each shown one does its job),
 * the gallery tab's templates, notice and IM links opening the message page from any tab; with the
 * server's ads on, a paid template's reward ad before making it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun anExploreLinkOpensTheFeedTabAndTabButtonsSwitchTabs() {
        // RouterActivity turns this link into the intent home is built from, so the chosen tab
        // reaches home through that intent.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mvmaster://app.example/explore"))
        val router = Robolectric.buildActivity(RouterActivity::class.java, link).setup().get()
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The explore link puts the feed fragment in the photo container and selects the photo tab
        // button.
        assertTrue(fragmentIn(home, R.id.photo_container) is VideoFeedFragment)
        assertTrue(home.findViewById<View>(R.id.photo_tab_layout).isSelected)

        home.findViewById<View>(R.id.gallery_tab_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragmentIn(home, R.id.gallery_container) is TemplateGalleryFragment)
        // Null here means the feed fragment is no longer added. Hiding it alone would still leave
        // it added.
        assertNull(fragmentIn(home, R.id.photo_container))
        assertTrue(home.findViewById<View>(R.id.gallery_tab_layout).isSelected)
    }

    @Test
    fun theGalleryShowsTheServersTemplatesAndUseStartsMaking() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val gallery = home.findViewById<RecyclerView>(R.id.recycler_view)
        val names = rows(gallery).map { it.findViewById<TextView>(R.id.name_view).text.toString() }
        // The names are compared as a set, so the gallery's row order is not checked.
        assertEquals(setOf("Heartbeat", "Confetti", "Story", "Face swap"), names.toSet())

        shadowOf(home.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        home.findViewById<View>(R.id.use_view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(BrileDexRouterActivity::class.java.name, next.component!!.className)
        // Use is expected to act on Confetti, the template the gallery shows as selected when it
        // opens.
        assertEquals("Confetti", (next.getSerializableExtra("extra_template") as MvTemplate).name)
    }

    @Test
    fun eachShownBottomButtonDoesItsJob() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bar = home.findViewById<ViewGroup>(R.id.bottom_tab_container)
        // Only visible buttons are tried, and the library and social buttons must not be among
        // them.
        val shown = (0 until bar.childCount).map(bar::getChildAt).filter { it.visibility == View.VISIBLE }
        assertFalse(shown.any { it.id == R.id.library_tab_layout || it.id == R.id.social_tab_layout })
        // Buttons are clicked last to first. Each click must either select its button or start a
        // screen.
        for (button in shown.reversed()) {
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The resource entry name labels a failure with the button's id. Reading
            // nextStartedActivity also takes that start off the shadow, so the next button is
            // judged on its own.
            assertTrue(home.resources.getResourceEntryName(button.id), button.isSelected || shadowOf(home).nextStartedActivity != null)
        }
    }

    @Test
    fun noticeAndImLinksOpenTheMessagePageFromAnyTab() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mvmaster://app.example/myprofile?tab=notice"))
        val router = Robolectric.buildActivity(RouterActivity::class.java, link).setup().get()
        val controller = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(router).nextStartedActivity).setup()
        val home = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.findViewById<View>(R.id.profile_tab_layout).isSelected)
        // The notice link selects the profile tab and also starts the message page with tab=notice
        // in its data.
        assertEquals("notice", messagePage(home).data!!.getQueryParameter("tab"))

        home.findViewById<View>(R.id.gallery_tab_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the gallery tab is showing, newIntent hands the IM link to the running home. This
        // shows the link works from a tab other than profile.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("mvmaster://app.example/myprofile?tab=IM")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("IM", messagePage(home).data!!.getQueryParameter("tab"))
    }

    /** The message page, the last screen [home] started. */
    private fun messagePage(home: HomeActivity): Intent {
        // Asserting the class means a different screen started here fails the test.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(MessageActivity::class.java.name, started.component!!.className)
        return started
    }

    @Test
    fun aPaidTemplateIsMadeAfterItsRewardAdAndNotWhenTheAdFailsToLoad() {
        // Returns the intent home is built from, with the reward slot and these JSON settings
        // applied on the server.
        val start = server.launchWithAdsOn(TemplateAdSlot.REWARD_HOME_START_MAKING, """{"showAd": true, "adSdkInit": true}""")
        lateinit var home: HomeActivity
        // loads fail (those the gallery starts as it shows and when the paid template is centered too)
        System.setProperty("gms.ads.load", "fail")
        // The property is cleared in finally, so a failing assertion cannot leave ad loads failing
        // afterwards.
        try {
            home = Robolectric.buildActivity(HomeActivity::class.java, start).setup().get()
            shadowOf(home.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val gallery = home.findViewById<RecyclerView>(R.id.recycler_view)
            // The cast requires the gallery's own layout manager, whose selectedPosition is read
            // as the centred row.
            val manager = gallery.layoutManager as GalleryLayoutManager
            // the paid template's row nearest the centred one, and how many rows away it is
            val away = rows(gallery).filter { it.findViewById<TextView>(R.id.name_view).text == "Gold frame" }
                .map { gallery.getChildAdapterPosition(it) - manager.selectedPosition }.minByOrNull { abs(it) }!!
            // Scrolls by the signed row count times the first child's width, which treats every
            // row as that wide. For example, away = -2 with 300 px rows scrolls 600 px to the
            // left.
            gallery.smoothScrollBy(away * gallery.getChildAt(0).width, 0)
            val page = fragmentIn(home, R.id.gallery_container) as TemplateGalleryFragment
            // Polls until the item at the centred position is the paid template, since the smooth
            // scroll settles over later frames.
            waitFor("the paid template centered") {
                page.originAdapter.getItem(manager.selectedPosition).takeIf { it.name == "Gold frame" }
            }
            useAndAcceptTheAd(home)
            // After a failed load, the network error toast shows and no make flow starts.
            assertEquals(home.getString(R.string.network_error_remind), waitFor("the failed load") { ShadowToast.getTextOfLatestToast() })
            assertNull(shadowOf(home).nextStartedActivity)
        } finally {
            System.clearProperty("gms.ads.load")
        }
        // With loads no longer forced to fail, the offer is accepted again, and this time the ad
        // loads.
        useAndAcceptTheAd(home)
        val ad = waitFor("the reward ad") { RewardedAd.onScreen() }
        // Showing the ad starts nothing by itself. The make flow begins only after the reward is
        // earned and the ad is closed.
        assertNull(shadowOf(home).nextStartedActivity)
        ad.earnReward()
        ad.close()
        val next = waitFor("the make flow") { shadowOf(home).nextStartedActivity }
        assertEquals(BrileDexRouterActivity::class.java.name, next.component!!.className)
        assertEquals("Gold frame", (next.getSerializableExtra("extra_template") as MvTemplate).name)
    }

    /** Taps Use (again while its throttle holds a second tap off) until the ad offer shows, then its OK. */
    private fun useAndAcceptTheAd(home: HomeActivity) {
        // The block returns the dialog's positive button once a showing dialog has one. Until then
        // it returns null, so waitFor taps Use again.
        waitFor("the reward ad's offer") {
            home.findViewById<View>(R.id.use_view).performClick()
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.positive_view)
        }.performClick()
    }

    /**
     * Returns null both when the container is empty and when its fragment is no longer added.
     */
    private fun fragmentIn(activity: FragmentActivity, id: Int) =
        activity.supportFragmentManager.findFragmentById(id)?.takeIf { it.isAdded }

    /**
     * Polls the list: each pass idles the main looper, lays the list out by hand at 1080x1920, and
     * returns the children once any are bound. It fails after ten seconds.
     */
    private fun rows(list: RecyclerView): List<View> {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            if (list.childCount > 0) return (0 until list.childCount).map { list.getChildAt(it) }
            check(System.currentTimeMillis() < end) { "the list did not load" }
            Thread.sleep(10)
        }
    }
}
