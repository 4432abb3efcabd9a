package app.detail.player

import app.download.stat.VideoStatHelper
import app.model.VideoModel
import app.mv.util.Analytics

/**
 * Logs what the user does on a video detail page (share, save, feature, use the same template) as a
 * "Click" event with the video's ids and whether the video was reached by sliding, and the page's
 * opening as a "Show" event.
 */
object DetailPlayer {
    @JvmStatic
    fun logEvent(action: String, video: VideoModel, isSlideEnter: Boolean) =
        Analytics.logEvent("Click", action, VideoStatHelper.params(video, null, isSlideEnter))

    @JvmStatic
    fun report(action: String, video: VideoModel, isSlideEnter: Boolean) = logEvent(action, video, isSlideEnter)

    @JvmStatic
    fun reportEvent(action: String, video: VideoModel, isSlideEnter: Boolean) = logEvent(action, video, isSlideEnter)

    @JvmStatic
    fun onDetailOpened(video: VideoModel, isSlideEnter: Boolean) =
        Analytics.logEvent("Show", "VideoDetail", VideoStatHelper.params(video, null, isSlideEnter))
}
