package app.video.share.event

import app.model.VideoModel
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Restores the unliked state when a like request fails.
 */
class UnlikeFailureHandler<T>(val video: VideoModel) : Consumer<T> {

    override fun accept(e: T) {
        // Re-issues liked = false for the same video when the request errors.
        EventBus.getDefault().post(LikeStateEvent(video, false))
    }
}
