/*
 * Flips a video's like state. It sends unlike or like depending on the current stat, then posts
 * the new state at once so lists can update before the server answers. If the request fails, its
 * handler posts the old state back.
 */
package app.video.share.event

import app.model.VideoModel
import app.net.retrofit.RxSchedulers
import org.greenrobot.eventbus.EventBus

class LikeToggle {
    companion object {
        fun toggle(video: VideoModel) {
            if (video.stat.isLiked) {
                VideoApiProvider.videoApi.unLike(video.user.id, video.videoId)
                        .observeOn(RxSchedulers.mainScheduler)
                        .doOnError(LikeFailureHandler(video))
                        .subscribe()
                EventBus.getDefault().post(LikeStateEvent(video, false))
            } else {
                VideoApiProvider.videoApi.like(video.user.id, video.videoId)
                        .observeOn(RxSchedulers.mainScheduler)
                        .doOnError(UnlikeFailureHandler(video))
                        .subscribe()
                EventBus.getDefault().post(LikeStateEvent(video, true))
            }
        }
    }
}
