/*
 * Shows RateDialogFragment over a bare FragmentActivity, picks a star by touch, submits, and waits
 * for the feedback note to reach ServerRule's backend. rateWith checks the steps shared by every
 * star count and returns the host; each test then looks only at whether a store activity was
 * started.
 */
package app.rate

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.testing.ServerRule
import com.kwai.mv.R
import com.kwai.mv.rate.widget.MvRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The rate dialog: a picked star enables submit, which sends the score; 4+ stars open the store. */
@RunWith(RobolectricTestRunner::class)
class RateDialogFragmentTest {
    @get:Rule val server = ServerRule(pausedFrames = false)

    private fun rateWith(stars: Int): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RateDialogFragment.Factory.create("Like us?", "Submit")
        dialog.show(host.supportFragmentManager, "rate")
        // let the first guide run out, so the stars take touches again
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        val view = dialog.requireView()
        val submit = view.findViewById<View>(R.id.rate_submit)
        assertFalse(submit.isEnabled)
        // ratingViews is zero-based, so five stars touch the view at index 4.
        val star = view.findViewById<MvRatingBar>(R.id.rating_bar).ratingViews[stars - 1]
        val now = SystemClock.uptimeMillis()
        // A single ACTION_UP at (1, 1), with no preceding down event, is enough to select the star
        // and enable submit.
        star.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertTrue(submit.isEnabled)
        submit.performClick()
        // Idling the main looper runs the submit's posted work, so the request leaves before the
        // wait below.
        shadowOf(Looper.getMainLooper()).idle()
        val deadline = System.currentTimeMillis() + 10_000
        // The backend fills feedback on another thread, so the list is read under its own lock and
        // polled every 20 ms for up to 10 seconds.
        while (synchronized(server.server.backend.feedback) { server.server.backend.feedback.isEmpty() } &&
            System.currentTimeMillis() < deadline) Thread.sleep(20)
        // single() also fails if more than one note arrived, so one submit must send exactly one
        // note.
        val note = synchronized(server.server.backend.feedback) { server.server.backend.feedback.single() }
        assertEquals("rate", note.get("kind").asString)
        // The score is sent as a string field under fields and must equal the star count.
        assertEquals("$stars", note.getAsJsonObject("fields").get("score").asString)
        // After submit the dialog is either still being removed or already gone.
        assertTrue(dialog.isRemoving || !dialog.isAdded)
        return host
    }

    @Test
    fun fiveStarsSendTheScoreAndOpenTheStore() {
        rateWith(5)
        val store = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("market://details?id="))
    }

    @Test
    fun threeStarsSendTheScoreOnly() {
        rateWith(3)
        // With three stars no activity is started at all, so the next started activity is null.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .nextStartedActivity)
    }
}
