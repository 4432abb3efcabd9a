/*
 * Drives TemplateLibraryActivity under Robolectric and reads what TemplateLibraryFragment shows
 * through its nested fragments. LibraryTabsFragment holds the first page's category tabs and their
 * card lists; OperationTabsFragment holds the second page. Every read goes through the companion
 * waitFor, which runs posted work, lays out the whole window and retries a finder until it returns
 * non-null. Started activities are never launched; the tests only read the intents Robolectric
 * records. Each test ends by pausing, stopping and destroying its controller.
 */
package com.kwai.mv.home.template.india

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.provider.TemplateLibraryFragment
import app.catalog.provider.operation.OperationTabsFragment
import app.testing.ServerRule
import com.kwai.mv.R
import app.library.tabs.LibraryTabsFragment
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import com.kwai.mv.edit.BrileDexRouterActivity
import com.kwai.mv.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The full-screen library over the server stand-in: the collect tab and the server's categories
 * (with the first opening's tip), the first category's templates as cards, a tapped cover starts
 * making the template, the title bar's search opens search; the second page lists the selected
 * templates. A link with a category opens that category. With the server's ads on, a category
 * shows a native ad among its templates.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateLibraryActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun categoriesAndTheirTemplatesShowAndACoverStartsMaking() {
        // The permission is granted before the activity exists, so the app finds it held from its
        // first check onward.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(TemplateLibraryActivity::class.java).setup()
        val activity = controller.get()
        val library = activity.supportFragmentManager.findFragmentById(R.id.library_container) as TemplateLibraryFragment
        val tabs = waitFor(activity) { library.currentFragment as? LibraryTabsFragment }
        // More than one child means the server's categories have arrived, not just the local
        // collect tab.
        val strip = waitFor(activity) { tabs.tabStrip.tabsContainer.takeIf { it.childCount > 1 } }
        // Collect always leads; the remaining titles follow in the order the server lists its
        // categories.
        assertEquals(listOf("Collect", "Love", "Birthday", "Travel", "Premium"),
            (0 until strip.childCount).map { (strip.getChildAt(it) as TextView).text.toString() })
        // the first opening's tip over the feature tab shows after its delay and hides later
        val tip = activity.findViewById<View>(R.id.feature_tips_container)
        // idleFor moves the main looper's clock ahead, so posts delayed by up to 600 ms run. Then
        // 4 s more, 4.6 s in all, must have run the post that hides the tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(View.VISIBLE, tip.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(View.GONE, tip.visibility)

        // tabs.currentFragment is the page of the selected category, which is the first one right
        // after opening.
        val cards = waitFor(activity) {
            (tabs.currentFragment?.view?.findViewById<RecyclerView>(R.id.recycler_view))
                ?.takeIf { it.childCount > 0 }
        }
        assertEquals(listOf("Heartbeat", "Two of us", "Postcard"), names(cards))

        cards.getChildAt(0).findViewById<View>(R.id.cover_view).performClick()
        // The click may post its work, so the looper is idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BrileDexRouterActivity::class.java.name, next.component!!.className)
        // The tapped card's template travels as a serializable extra; 101 is the id of Heartbeat,
        // the first card.
        assertEquals(101L, (next.getSerializableExtra("extra_template") as MvTemplate).id)
        activity.findViewById<View>(R.id.title_bar).findViewById<View>(R.id.next_button).performClick()
        // nextStartedActivity removes each intent it returns, so after the cover's start has been
        // taken, the search start is the next one.
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Tab 1 switches the library to its second page, whose list OperationTabsFragment holds.
        library.tabStrip.getTabView(1).performClick()
        val selected = waitFor(activity) { (library.currentFragment as? OperationTabsFragment)?.recyclerView?.takeIf { it.childCount > 0 } }
        assertEquals(listOf("Heartbeat", "Face swap", "Confetti", "Story"), names(selected))
        controller.pause().stop().destroy()
    }

    @Test
    fun withTheServersAdsOnACategoryShowsANativeAdAmongItsTemplates() {
        // The ads are for category 1 with first_index 2, and the assertions below expect the ad as
        // the second cell, child index 1.
        server.launchWithAdsOn(TemplateAdSlot.NATIVE, """{"showAd": true, "adSdkInit": true, "category_list": [{"category_id": 1,
            "ad_config": [{"client_unit_id": "mv_in_library_new_naive", "first_index": 2, "max_ad_number": 1, "dynamic_index": 0, "min_interval": 3}]}]}""")
        val controller = Robolectric.buildActivity(TemplateLibraryActivity::class.java).setup()
        val library = controller.get().supportFragmentManager.findFragmentById(R.id.library_container) as TemplateLibraryFragment
        // More than three children means the three templates plus the ad are all laid out.
        val cards = waitFor(controller.get()) {
            ((library.currentFragment as? LibraryTabsFragment)?.currentFragment?.view?.findViewById<RecyclerView>(R.id.recycler_view))
                ?.takeIf { it.childCount > 3 }
        }
        // after the first card, the ad (its headline is the AdMob unit that the server's ad config names)
        assertEquals("ca-app-pub-0000000000000000/0000000002", cards.getChildAt(1).findViewById<TextView>(R.id.tv_advertiser).text.toString())
        // Children 0, 2 and 3 skip the ad and still show the same names, in the same order, as the
        // first test without ads.
        assertEquals(listOf("Heartbeat", "Two of us", "Postcard"), listOf(0, 2, 3).map { cards.getChildAt(it).findViewById<TextView>(R.id.name_view).text.toString() })
        controller.pause().stop().destroy()
    }

    /**
     * Only attached children are read, so a list yields just the cards that fit in waitFor's 4000
     * px tall layout.
     */
    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name_view).text.toString() }

    @Test
    fun aCategoryLinkOpensThatCategory() {
        val link = Intent(RuntimeEnvironment.getApplication(), TemplateLibraryActivity::class.java)
            .setData(Uri.parse("mv://library?categoryId=2"))
        val controller = Robolectric.buildActivity(TemplateLibraryActivity::class.java, link).setup()
        val activity = controller.get()
        val library = activity.supportFragmentManager.findFragmentById(R.id.library_container) as TemplateLibraryFragment
        // The link's categoryId 2 must select pager item 2, which with this data is the Birthday
        // tab (Collect 0, Love 1).
        val tabs = waitFor(activity) { (library.currentFragment as? LibraryTabsFragment)?.takeIf { it.viewPager.currentItem == 2 } }
        assertEquals("Birthday", tabs.getTab(2).text)
        controller.pause().stop().destroy()
    }

    companion object {
        /** [find]'s answer once the screen (laid out anew each time) has it; background loads are waited for. */
        fun <T> waitFor(activity: Activity, find: () -> T?): T {
            // The deadline is 10 s. find is called before the deadline check, so one last attempt
            // runs even when time is up.
            val end = System.currentTimeMillis() + 10_000
            while (true) {
                // idle runs only what is already posted. The 10 ms sleep below gives background
                // threads time to post more before the next pass.
                shadowOf(Looper.getMainLooper()).idle()
                activity.window.decorView.run {
                    // The whole window is measured at a fixed 1080×4000, taller than a phone
                    // screen, so lists lay out more children and later cells exist as views.
                    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                    layout(0, 0, 1080, 4000)
                }
                find()?.let { return it }
                check(System.currentTimeMillis() < end) { "the screen did not show it in time" }
                Thread.sleep(10)
            }
        }
    }
}
