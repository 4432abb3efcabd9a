package app.detail.log

import app.download.stat.VideoStatHelper
import app.model.VideoModel
import app.mv.util.Analytics

/** Logs that a video of the vertical stream started playing, and whether it was reached by sliding. */
object ViewTracker {
    @JvmStatic
    fun track(video: VideoModel, isSlideEnter: Boolean) {
        Analytics.logEvent("Show", "VideoView", VideoStatHelper.params(video, null, isSlideEnter))
    }
}
