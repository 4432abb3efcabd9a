/*
 * Keeps one exposure record per item id and decides when to log. An item is logged once, after it
 * has been marked shown and, unless forceLog is set, after its image finished loading. Load
 * callbacks and the viewport checker both update records here, and whichever completes the
 * conditions triggers the log.
 */
package app.exposure

import android.os.SystemClock
import app.home.gallery.TemplateGalleryAdapter
import java.util.LinkedHashMap

class ExposureStateStore<ITEM : Trackable>(
    tracker: ExposureTracker<ITEM>,
    forceLog: Boolean = false,
    reporter: ExposureCallback? = null
) {
    val states = LinkedHashMap<String, ExposureState>()
    val reporter: ExposureCallback?
    val tracker: ExposureTracker<ITEM>
    private val forceLog: Boolean

    fun onResourceLoadReady(item: ITEM) {
        getState(item.id())?.let { data ->
            data.isReady = true
            data.readyTime = SystemClock.elapsedRealtime()
            tryLog(data, item)
        }
    }

    /**
     * A new load clears ready and shown, so the item must load and be seen again before logging.
     */
    fun onResourceStart(item: ITEM) {
        getState(item.id())?.let { data ->
            data.isReady = false
            data.isShown = false
            data.startTime = SystemClock.elapsedRealtime()
        }
    }

    fun getState(id: String): ExposureState? {
        // Creates a record on first request; a logged record returns null, so load callbacks leave
        // it alone.
        val data = states.getOrPut(id, { ExposureState() })
        return if (data.isLogged) {
            null
        } else data
    }

    fun tryLog(data: ExposureState, item: ITEM) {
        if (!(forceLog || data.isReady) || !data.isShown || data.isLogged) {
            return
        }
        // A reporter maps a repeating carousel position back to the real item position; without
        // one the raw position is used.
        val realPosition =
            reporter?.let { (it as TemplateGalleryAdapter?)!!.toRealPosition(data.position) }
                ?: data.position
        // Load time is readyTime minus startTime; e.g. start at 1000 ms and ready at 1350 ms gives
        // 350.
        tracker.onExposure(item, realPosition, (data.readyTime - data.startTime).toInt())
        data.isLogged = true
    }

    init {
        this.forceLog = forceLog
        this.reporter = reporter
        this.tracker = tracker
    }
}
