/*
 * Builds the only page of frame timestamps for the strip. hasMore is always false, and the items
 * are computed locally on subscription.
 */
package e.a.a.c.q1.h.cropFrames

import app.net.model.CatalogMapper
import e.a.a.c.q1.h.crop_model.CropRatio
import app.ui.recycler.page.ListDataSourceBase
import io.reactivex.Observable

class CropFrameLoader : ListDataSourceBase<CropRatio>() {
    var duration: Double = 0.0
    var trimDuration: Double = 0.0

    override fun hasMore(pageResult: CatalogMapper<CropRatio>): Boolean = false

    override fun createRequest(): Observable<CatalogMapper<CropRatio>> {
        // Both durations must be set first. A zero in either one makes the request fail instead of
        // dividing by zero.
        if (duration == 0.0 || trimDuration == 0.0) return Observable.error(Throwable())

        return Observable.fromCallable {
            // spacing between thumbnails in milliseconds
            val interval: Double
            // Example: duration 30000 and trimDuration 15000 give interval 2500 and 12 frames.
            // Duration 4000 with trimDuration 10000 gives interval 1000 and 4 frames.
            if (duration >= trimDuration) {
                interval = trimDuration / 6.0
            } else {
                if (duration < 6000.0) interval = 1000.0
                else interval = duration / 6.0
            }

            // The fraction is dropped later by toInt, so a trailing partial interval gets no
            // frame.
            val frameCount = duration / interval

            CatalogMapper<CropRatio>().apply {
                this.setItems(createFrames(frameCount.toInt(), interval))
            }
        }
    }

    /**
     * Frame i sits at i × interval milliseconds, stored in seconds. For example, i = 3 with
     * interval 2500 gives 7.5.
     */
    fun createFrames(frameCount: Int, interval: Double): List<CropRatio> {
        val frames = mutableListOf<CropRatio>()
        for (i in 0 until frameCount) {
            val time = i * interval
            if (time <= duration) {
                frames.add(CropRatio(time / 1000.0, ""))
            }
        }
        return frames
    }
}
