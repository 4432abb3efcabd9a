package app.videoid.impl

import android.app.Activity
import app.video.share.event.VideoIdEvent
import app.videoid.VideoIdService
import org.greenrobot.eventbus.EventBus

/** Notes that a video was opened on a detail page: every list holding it marks it visited. */
class VideoIdServiceImpl : VideoIdService {
    fun open(activity: Activity, videoId: Long?) {
        videoId ?: return
        EventBus.getDefault().post(VideoIdEvent(videoId))
    }
}
