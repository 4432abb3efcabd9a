/*
 * Checks BaseActivity's back-press chain: handlers are asked in reverse order of adding, a handler
 * that returns true stops the chain and keeps the activity open, and a press that no handler
 * consumes finishes the activity.
 */
package app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActivityBackPressTest {

    /**
     * Appends its name to the shared list and returns its fixed consume flag, so the list shows
     * the order in which handlers were asked.
     */
    private class Handler(val name: String, val consume: Boolean, val calls: MutableList<String>) : BackPressHandler {
        override fun onBackPressed(): Boolean {
            calls += name
            return consume
        }
    }

    @Test
    fun theHandlerAddedLastIsAskedFirstAndAConsumedPressGoesNoFurther() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val first = Handler("first", true, calls)
        val second = Handler("second", false, calls)
        activity.addBackPressHandler(first)
        activity.addBackPressHandler(second)

        // Second returns false, so the press goes on to first, which consumes it and stops the
        // chain.
        activity.onBackPressed()
        assertEquals(listOf("second", "first"), calls)
        assertFalse(activity.isFinishing)

        // With first removed only second is left, and it declines, so the press falls through and
        // the activity finishes.
        activity.removeBackPressHandler(first)
        calls.clear()
        activity.onBackPressed()
        assertEquals(listOf("second"), calls)
        assertTrue(activity.isFinishing)
    }
}
