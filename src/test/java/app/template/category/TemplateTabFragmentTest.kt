package app.template.category

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.testing.ServerRule
import app.testing.shown
import app.testing.waitFor
import com.kwai.mv.R
import com.kwai.mv.favorite.FavoriteActivity
import com.kwai.mv.home.HomeActivity
import com.kwai.mv.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home's template tab (template mode) over the server stand-in: it asks the server for its
 * categories, one tab each (the paid one left out while the reward ad is off),
 * the selected category's templates as cards, the title bar's search and favorites buttons.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateTabFragmentTest {
    @get:Rule val server = ServerRule()

    @Test
    fun categoryTabsShowTheirTemplatesAndTheTitleOpensSearchAndFavorites() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val page = TemplateTabFragment()
        home.supportFragmentManager.beginTransaction().add(R.id.template_container, page).commit()
        val strip = waitFor("the tabs") { page.takeIf { it.isResumed }?.tabStrip?.tabsContainer?.takeIf { it.childCount > 0 } }
        assertEquals(listOf("Love", "Birthday", "Travel"),
            (0 until strip.childCount).map { (strip.getChildAt(it) as TextView).text.toString() })

        val list = waitFor("the feed") { page.currentFragment?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        assertEquals(listOf("Candles", "Confetti"),
            shown(list, 2).map { it.findViewById<TextView>(R.id.name_view).text.toString() })

        page.requireView().findViewById<View>(R.id.search_view).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        page.requireView().findViewById<View>(R.id.favorite_view).performClick()
        assertEquals(FavoriteActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
