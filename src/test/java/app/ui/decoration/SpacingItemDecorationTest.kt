/*
 * Checks the offsets SpacingItemDecoration gives a RecyclerView's items by laying out a real list
 * and reading each child's decoration sizes back from its layout manager. offsets() builds a 1000
 * x 2000 list of 50-high rows from Rows, so all items of these small counts are laid out and come
 * back in adapter order. The cases are a two-column grid without and with outer edges, and a
 * single-column list.
 */
package app.ui.decoration

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpacingItemDecorationTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()

    private class Rows(val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).also {
                it.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50)
            }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = count
    }

    /** left, top, right, bottom of each item as the decoration sets them. */
    private fun offsets(manager: RecyclerView.LayoutManager, items: Int, decoration: SpacingItemDecoration): List<List<Int>> {
        val list = RecyclerView(activity)
        list.layoutManager = manager
        list.adapter = Rows(items)
        list.addItemDecoration(decoration)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        // Until measure and layout run, the list has no children and the decoration is never asked
        // for offsets.
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map {
            val child = list.getChildAt(it)
            listOf(manager.getLeftDecorationWidth(child), manager.getTopDecorationHeight(child),
                manager.getRightDecorationWidth(child), manager.getBottomDecorationHeight(child))
        }
    }

    /**
     * The 16 between columns is split into 8 on the left item's right and 8 on the right item's
     * left; the second row gets the row spacing of 10 on top.
     */
    @Test
    fun twoColumnsShareTheSpacingBetweenThemAndRowsAreSpaced() {
        // as the library feed: 15 between columns, 10 between rows, no edges
        assertEquals(listOf(
            listOf(0, 0, 8, 0), listOf(8, 0, 0, 0),
            listOf(0, 10, 8, 0), listOf(8, 10, 0, 0)),
            offsets(GridLayoutManager(activity, 2), 4, SpacingItemDecoration(16, 10, 0, 0)))
    }

    @Test
    fun edgesGoAroundTheGrid() {
        // as the home feed: 4 between columns, 7 at the sides; every column keeps the same width
        val result = offsets(GridLayoutManager(activity, 2), 3, SpacingItemDecoration(4, 0, 7, 3))
        // The gap of 4 splits into 2 and 2 and each side gets 7, so both columns lose 9 in width;
        // the edge of 3 goes above the first row and below the last, where the third item sits
        // alone.
        assertEquals(listOf(listOf(7, 3, 2, 0), listOf(2, 3, 7, 0), listOf(7, 0, 2, 3)), result)
    }

    @Test
    fun aSingleColumnListGetsRowSpacingOnly() {
        // The first item's top 3 is the edge and the second's is the row spacing; only the last
        // item gets the bottom edge.
        assertEquals(listOf(listOf(0, 3, 0, 0), listOf(0, 3, 0, 3)),
            offsets(LinearLayoutManager(activity), 2, SpacingItemDecoration(0, 3, 0, 3)))
    }
}
