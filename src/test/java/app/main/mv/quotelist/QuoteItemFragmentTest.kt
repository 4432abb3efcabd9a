/*
 * Checks against the local test server that a catalog page lists that catalog's quotes and that a
 * refresh puts a newly inserted quote on top. It also checks that the history page lists the
 * quotes recorded as used. show hosts a fragment in a fresh activity and idles the main looper
 * until the adapter holds enough rows. The used-quote list is static and is cleared after each
 * test.
 */
package app.main.mv.quotelist

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.quote.QuoteListPresenter
import app.testing.ServerRule
import app.testing.waitFor
import com.braderia.gifshow.bean.Quote
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kwai.mv.R
import mvserver.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A catalog page lists that catalog's quotes from the server; the history page the used ones. */
@RunWith(RobolectricTestRunner::class)
class QuoteItemFragmentTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    @After
    fun stop() {
        // usedQuotes is static, so without this a quote added in one test would appear on the next
        // history page.
        QuoteListPresenter.usedQuotes.clear()
    }

    private fun <F : ui.list.refresh.BaseListFragment<Quote, *>> show(fragment: F, count: Int): F {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its adapter exists for the polling loop
        // below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Polls for up to 10 s; on timeout show still returns, leaving the caller's assertions to
        // fail.
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        } while (fragment.adapter.itemCount < count && System.currentTimeMillis() < deadline)
        return fragment
    }

    @Test
    fun catalogPageShowsTheServersQuotes() {
        // Tab id 1 selects the catalog whose quotes, 501 to 503, the server lists.
        val page = show(QuoteItemFragment().apply { setTabId(1) }, 3)

        assertEquals(listOf(501L, 502L, 503L), page.adapter.data.map { it.mId })
        // The !! fails the test if position 0 has no bound view holder.
        val row = page.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("You are my favourite notification.", row.findViewById<TextView>(R.id.quote_text).text.toString())

        // the server puts a new quote first; a pull to refresh lists the first page anew, the new one on top
        @Suppress("UNCHECKED_CAST")
        (Backend::class.java.getDeclaredField("quotes").apply { isAccessible = true }.get(server.server.backend) as MutableList<JsonObject>)
            .add(0, JsonParser.parseString("""{"id": 506, "text": "Love is friendship set on fire.", "tabId": 1}""").asJsonObject)
        page.refreshLayout.autoRefresh()
        // waitFor retries until four items are listed: the three original quotes plus 506.
        waitFor("the refreshed list") { page.adapter.data.takeIf { it.size == 4 } }
        assertEquals(listOf(506L, 501L, 502L, 503L), page.adapter.data.map { it.mId })
    }

    @Test
    fun historyPageShowsTheUsedQuotes() {
        QuoteListPresenter.addUsedQuote(Quote().apply { mId = 504; mText = "Friends" })

        // Waits for one row, the quote added above.
        val page = show(QuoteListFragment(), 1)

        assertEquals(listOf(504L), page.adapter.data.map { it.mId })
    }
}
