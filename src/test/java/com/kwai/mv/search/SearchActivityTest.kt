/*
 * Drives SearchActivity the way a user would, against the rule's local server with frames not
 * paused: the keyboard's search action, the clear button, then a history row. Results are read
 * only after the result fragment is visible and its list has rows, using the polling waitFor from
 * the template library test.
 */
package com.kwai.mv.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.testing.ServerRule
import com.kwai.mv.R
import com.kwai.mv.home.template.india.TemplateLibraryActivityTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Search over the server stand-in: a typed keyword lists the matching templates; clearing the
 * field shows the keyword among the suggestions, and a tapped suggestion searches it again.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @Test
    fun aTypedKeywordListsItsTemplatesAndBecomesASuggestion() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.search_edit_text)
        // The keyword is padded with spaces on purpose; the history row must later read plain
        // love, so the keyword is trimmed before it is stored.
        field.setText(" love ")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("Heartbeat", "Two of us"), results(activity))

        activity.findViewById<View>(R.id.search_clear_view).performClick()
        val history = waitFor(activity) { activity.findViewById<LinearLayout>(R.id.search_history_list).takeIf { it.isShown } }
        // While history shows, the result fragment is hidden but still attached, because results()
        // dereferences it again after the suggestion tap.
        assertTrue(activity.resultFragment!!.isHidden)
        assertEquals("love", (history.getChildAt(0) as TextView).text.toString())
        history.getChildAt(0).performClick()
        assertEquals(listOf("Heartbeat", "Two of us"), results(activity))
    }

    private fun results(activity: SearchActivity): List<String> {
        val list = waitFor(activity) {
            // Yields null until the fragment is shown and its RecyclerView has at least one child,
            // so waitFor keeps polling while results load.
            activity.resultFragment!!.takeIf { !it.isHidden }?.recyclerView?.takeIf { it.childCount > 0 }
        }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name_view).text.toString() }
    }
}
