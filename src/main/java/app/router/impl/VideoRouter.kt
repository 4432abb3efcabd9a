package app.router.impl

import android.app.Activity
import app.router.VideoRouterService
import app.video.share.event.VideoIdEvent
import org.greenrobot.eventbus.EventBus

/** Notes that a video was opened in the video stream: every list holding it marks it visited. */
class VideoRouter : VideoRouterService {
    fun openVideo(activity: Activity, videoId: Long) {
        EventBus.getDefault().post(VideoIdEvent(videoId))
    }
}
