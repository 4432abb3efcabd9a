/*
 * Drives DoubleTapDetector with clicks on a window-attached view and a clock moved by hand,
 * recording each listener call into one list that the assertions compare in order. advance() first
 * moves the system clock and then runs the main looper, so delayed work the detector posted runs
 * only once its time has come. The tests expect a lone click only after the double-tap timeout,
 * and quick clicks to give double then multi with no single click.
 */
package app.touch

import android.view.View
import android.view.ViewConfiguration
import android.app.Activity
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DoubleTapDetectorTest {

    private val events = mutableListOf<String>()
    private val detector = DoubleTapDetector(object : DoubleTapDetector.DoubleTapListener {
        override fun onClick(view: View?) { events += "click" }
        override fun onDoubleClick(view: View) { events += "double" }
        override fun onMultiClick(view: View) { events += "multi" }
    })
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // a view posts delayed work only once it is attached to a window
    private val view = View(activity).also { activity.setContentView(it) }
    /**
     * The platform's double-tap timeout; in the first test half of it leaves the click pending,
     * and a further full timeout (1.5 timeouts in all) lets it through.
     */
    private val timeout = ViewConfiguration.getDoubleTapTimeout().toLong()

    private fun advance(ms: Long) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun singleClickIsReportedOnlyAfterTheTimeout() {
        detector.onClick(view)
        advance(timeout / 2)
        assertEquals(emptyList<String>(), events)
        advance(timeout)
        assertEquals(listOf("click"), events)
    }

    @Test
    fun quickClicksGiveDoubleThenMultiAndNoSingleClick() {
        detector.onClick(view)
        // Each of the three clicks comes a third of the timeout after the one before, so each
        // falls within the timeout of its predecessor.
        advance(timeout / 3)
        detector.onClick(view)
        advance(timeout / 3)
        detector.onClick(view)
        advance(timeout * 2)
        assertEquals(listOf("double", "multi"), events)
        // the sequence was reset: a later lone click is a single click again
        detector.onClick(view)
        advance(timeout * 2)
        assertEquals(listOf("double", "multi", "click"), events)
    }
}
