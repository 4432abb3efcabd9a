package app.mv.util

import com.kwai.kanas.Kanas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every call form of the event log records one task event in Kanas with its type, name and params. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Before
    fun clear() = Kanas.get().clear()

    @Test
    fun typedEventWithParams() {
        Analytics.logEvent("Click", "ClickHomeTab", linkedMapOf("tab" to 1, "name" to "home"))

        val task = Kanas.get().taskEvents.single()
        assertEquals("Click", task.type)
        assertEquals("ClickHomeTab", task.action)
        assertEquals("""{"tab":1,"name":"home"}""", task.params)
    }

    @Test
    fun namedEventWithoutParams() {
        Analytics.track("RateClose", null)
        EventLogger.logEvent("FeedRefresh")

        val tasks = Kanas.get().taskEvents
        assertEquals(listOf("RateClose", "FeedRefresh"), tasks.map { it.action })
        assertNull(tasks[0].type)
        assertNull(tasks[0].params)
    }

    @Test
    fun javaDefaultFormsKeepOrDropTheKey() {
        Analytics.Defaults.logEvent(Analytics.instance, "State", "StartUploadVideo", null, "mk1", false, 16)
        EventLogger.Companion.`logEvent$default`(EventLogger.Companion, "State", "Done", null, "mk2", false, 8)

        val tasks = Kanas.get().taskEvents
        assertEquals("mk1", tasks[0].sessionId)
        assertNull(tasks[1].sessionId)
    }
}
