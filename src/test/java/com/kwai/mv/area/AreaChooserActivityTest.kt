/*
 * Drives two AreaChooserActivity instances in a row. The first is built with no intent, and its
 * Karnataka row is clicked. The intent that click starts is then used to build the second
 * instance, so one test covers both levels and the hand-off between them. The rows helper waits
 * for the list to fill and keys each row by its name text. The arrow helper reads one row's arrow
 * visibility. The companion holds the home screen's class name as a string, which is compared with
 * the started intent's component.
 */
package com.kwai.mv.area

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kwai.mv.indiaarea.AreaModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The area chooser over the bundled india_region.json: a region with areas shows an arrow and opens
 * the next level, an area without sub-areas shows none and goes home (over the screens above it)
 * with the chosen area as key_area.
 */
@RunWith(RobolectricTestRunner::class)
class AreaChooserActivityTest {

    @Test
    fun regionThenAreaGoesHomeWithTheArea() {
        val regions = Robolectric.buildActivity(AreaChooserActivity::class.java).setup().get()
        val regionRows = rows(regions)
        // associateBy keeps rows in child order, so comparing the keys checks the display order as
        // well as the names.
        assertEquals(listOf("Delhi", "Karnataka", "Maharashtra", "Tamil Nadu", "West Bengal"), regionRows.keys.toList())
        assertEquals(View.VISIBLE, arrow(regionRows.getValue("Karnataka")))
        regionRows.getValue("Karnataka").performClick()
        // The region click is expected to start this same activity class again for the next level.
        // nextStartedActivity returns that intent.
        val next = shadowOf(regions).nextStartedActivity
        assertEquals(AreaChooserActivity::class.java.name, next.component!!.className)

        // The started intent is what makes this second instance list Karnataka's areas instead of
        // the regions.
        val areas = Robolectric.buildActivity(AreaChooserActivity::class.java, next).setup().get()
        val areaRows = rows(areas)
        assertEquals(listOf("Bengaluru", "Mysuru"), areaRows.keys.toList())
        assertEquals(View.GONE, arrow(areaRows.getValue("Mysuru")))
        areaRows.getValue("Mysuru").performClick()
        val home = shadowOf(areas).nextStartedActivity
        assertEquals(HOME, home.component!!.className)
        assertEquals("Mysuru", home.getParcelableExtra<AreaModel>("key_area")!!.name)
        // The mask test passes when FLAG_ACTIVITY_CLEAR_TOP is set, whatever other flags the
        // intent carries.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(areas.isFinishing)
    }

    private companion object {
        const val HOME = "com.kwai.mv.home.HomeActivity"
    }

    /**
     * Returns the visibility constant of the row's arrow_view, which callers compare with
     * View.VISIBLE or View.GONE.
     */
    private fun arrow(row: View) = row.findViewById<View>(com.kwai.mv.R.id.arrow_view).visibility

    /** The listed rows by name, once the list (read off the main thread) has been laid out. */
    private fun rows(activity: Activity): Map<String, View> {
        val list = activity.findViewById<RecyclerView>(com.kwai.mv.R.id.recycler_view)
        // The deadline is ten seconds of wall-clock time. The list loads off the main thread, so
        // one idle is not enough and the loop polls.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs queued main-looper work, such as an adapter update posted once loading ends.
            shadowOf(Looper.getMainLooper()).idle()
            // Nothing lays this list out inside a window, so it is measured and laid out by hand
            // at 1000x4000 px on every pass. The tall height leaves room for all rows to bind.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 4000)
            if (list.childCount > 0) break
            // After the deadline, check throws IllegalStateException with this message, so the
            // test fails instead of hanging.
            check(System.currentTimeMillis() < end) { "the area list did not load" }
            Thread.sleep(10)
        }
        // If two rows share a name, the later row replaces the earlier one in the map.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(com.kwai.mv.R.id.name_view).text.toString() }
    }
}
