package app.video.share.event

import app.model.VideoModel
import j0.a.d0.g
import org.greenrobot.eventbus.EventBus

/**
 * Restores the liked state when an unlike request fails.
 */
class LikeFailureHandler<T>(val video: VideoModel) : g<T> {
    override fun a(e: T) {
        // Re-issues liked = true for the same video when the request errors.
        EventBus.getDefault().post(LikeStateEvent(video, true))
    }
}
