/*
 * Drives PageList through NumberPages, a subclass whose request yields the next page number and
 * whose page handler appends two items per page. setUp replaces the Android main-thread scheduler
 * with trampoline, so each load() runs to completion before it returns and the asserts can follow
 * it directly; tearDown restores the plugins. The listener records each callback as text, so event
 * order is asserted exactly.
 */
package app.base.core.fragment.recycler.paging

import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Pages of a fake endpoint: page n holds n*10 .. n*10+1; the last page is [lastPage]. */
class PageListTest {

    /**
     * createRequest emits 0 for the first page and otherwise one more than latestPage. failNext
     * makes only the next request fail with "offline" and then clears itself.
     */
    private class NumberPages(val lastPage: Int) : PageList<Int, Int>() {
        var resets = 0
        var failNext = false

        override fun createRequest(): Observable<Int> {
            if (failNext) {
                failNext = false
                return Observable.error(IllegalStateException("offline"))
            }
            // latestPage!! relies on a page having loaded whenever isFirstPage is false.
            return Observable.just(if (isFirstPage) 0 else latestPage!! + 1)
        }

        override fun onPageLoaded(page: Int, isRefresh: Boolean, items: MutableList<Int>): Boolean {
            items.add(page * 10)
            items.add(page * 10 + 1)
            // The return value decides hasMore. With lastPage = 1, page 0 returns true and page 1
            // returns false.
            return page < lastPage
        }

        override fun onReset() {
            resets++
        }
    }

    private val events = ArrayList<String>()
    private val listener = object : PageList.Listener {
        override fun onStartLoading(firstPage: Boolean, fromCache: Boolean) {
            events.add("start $firstPage")
        }

        override fun onSuccess(firstPage: Boolean, fromCache: Boolean) {
            events.add("success $firstPage")
        }

        override fun onError(firstPage: Boolean, error: Throwable) {
            events.add("error $firstPage ${error.message}")
        }
    }

    @Before
    fun setUp() {
        // Both the initial and the later main-thread handlers are replaced, so PageList's
        // main-thread work runs inline on the test thread.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxAndroidPlugins.reset()
    }

    @Test
    fun pagesAppendUntilTheLastOne() {
        val list = NumberPages(lastPage = 1)
        list.addListener(listener)
        assertTrue(list.isFirstPage)

        list.load()
        assertFalse(list.isFirstPage)
        assertEquals(listOf(0, 1), list.items)
        assertTrue(list.hasMore())

        list.load()
        assertEquals(listOf(0, 1, 10, 11), list.items)
        assertFalse(list.hasMore())
        assertEquals(listOf("start true", "success true", "start false", "success false"), events)
    }

    @Test
    fun refreshStartsAgainAndReplacesTheItems() {
        val list = NumberPages(lastPage = 3)
        list.load()
        list.load()
        // The listener is added after two loads, so events hold only what refresh reports.
        list.addListener(listener)

        // Refresh calls onReset once and loads page 0 again, replacing [0, 1, 10, 11] with [0, 1].
        list.refresh()
        assertEquals(1, list.resets)
        assertEquals(listOf(0, 1), list.items)
        assertEquals(listOf("start true", "success true"), events)
    }

    @Test
    fun failedPageKeepsTheItemsAndTellsTheListeners() {
        val list = NumberPages(lastPage = 3)
        list.load()
        list.addListener(listener)
        list.failNext = true

        // The failed request leaves the items at [0, 1] and ends loading. Listeners see the start
        // and then the error, both for a non-first page.
        list.load()
        assertEquals(listOf(0, 1), list.items)
        assertFalse(list.isLoading())
        assertEquals(listOf("start false", "error false offline"), events)

        list.removeListener(listener)
        // latestPage is still 0, so this load asks for page 1 and appends 10 and 11. The removed
        // listener adds no events, so the count stays at 2.
        list.load()
        assertEquals(listOf(0, 1, 10, 11), list.items)
        assertEquals(2, events.size)
    }
}
