package app.video.share.event

import app.model.VideoModel
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Restores the liked state when an unlike request fails.
 */
class LikeFailureHandler<T>(val video: VideoModel) : Consumer<T> {
    override fun accept(e: T) {
        // Re-issues liked = true for the same video when the request errors.
        EventBus.getDefault().post(LikeStateEvent(video, true))
    }
}
