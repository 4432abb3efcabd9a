/*
 * Builds FollowActivity for a user with PAGE_INDEX 1 and finds FollowTabs in its fragment
 * container. names polls the current tab's fragment until its list has bound rows. Because of
 * that, switching the pager with setCurrentItem and calling names again reads the other tab. The
 * followers tab lists one name and the following tab two, as the server returns for that user.
 * Without a USER extra, create alone is enough to finish the activity.
 */
package com.kwai.mv.follow

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.UserInfo
import app.testing.ServerRule
import com.kwai.mv.follow.tab.FollowTabs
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
 * The follow screen of a user, from the server stand-in: PAGE_INDEX 1 opens the followers tab,
 * the other tab lists the accounts the user follows; a screen without a user closes.
 */
@RunWith(RobolectricTestRunner::class)
class FollowActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun tabsListFollowersAndFollowing() {
        val leo = UserInfo().apply { id = 1002; name = "Leo" }
        val intent = Intent(RuntimeEnvironment.getApplication(), FollowActivity::class.java)
            .putExtra("USER", leo).putExtra("PAGE_INDEX", 1)
        val activity = Robolectric.buildActivity(FollowActivity::class.java, intent).setup().get()
        // The cast fails unless the fragment container holds a FollowTabs.
        val tabs = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as FollowTabs
        assertEquals(listOf("Mia"), names(tabs))
        // Passing false switches pages without a smooth scroll.
        tabs.viewPager.setCurrentItem(0, false)
        assertEquals(listOf("Mia", "Ana"), names(tabs))
    }

    @Test
    fun withoutUserTheScreenCloses() {
        assertTrue(Robolectric.buildActivity(FollowActivity::class.java).create().get().isFinishing)
    }

    /** The names the shown tab lists, once its page has come from the server. */
    private fun names(tabs: FollowTabs): List<String> {
        // The deadline is ten seconds of wall-clock time, because the page comes from the server
        // off the main thread.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // The current fragment, its view or its list may each still be null, so the loop keeps
            // idling until all of them exist.
            val list = tabs.currentFragment?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            if (list != null) {
                // Nothing attaches this list to a window, so it is measured and laid out by hand
                // at 1000x4000 px.
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1000, 4000)
                if (list.childCount > 0) {
                    return (0 until list.childCount)
                        .map { list.getChildAt(it).findViewById<TextView>(R.id.name_view).text.toString() }
                }
            }
            // After ten seconds without rows, check throws with this message instead of looping
            // forever.
            check(System.currentTimeMillis() < end) { "the follow list did not load" }
            Thread.sleep(10)
        }
    }
}
