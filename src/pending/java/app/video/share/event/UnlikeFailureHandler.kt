package app.video.share.event

import app.model.VideoModel
import j0.a.d0.g
import org.greenrobot.eventbus.EventBus

/**
 * Restores the unliked state when a like request fails.
 */
class UnlikeFailureHandler<T>(val video: VideoModel) : g<T> {

    override fun a(e: T) {
        // Re-issues liked = false for the same video when the request errors.
        EventBus.getDefault().post(LikeStateEvent(video, false))
    }
}
