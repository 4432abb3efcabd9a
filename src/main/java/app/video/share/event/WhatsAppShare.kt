/*
 * Reports a WhatsApp share of a video to the server and posts ShareStateEvent true at once. If the
 * request fails, the nested handler posts ShareStateEvent false so listeners can undo the counted
 * share.
 */
package app.video.share.event

import app.model.VideoModel
import app.net.retrofit.RxSchedulers
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class WhatsAppShare {

    companion object {

        fun share(video: VideoModel) {
            VideoApiProvider.videoApi.shareVideo(video.videoId, ShareChannel.WHATSAPP.ordinal)
                    .observeOn(RxSchedulers.mainScheduler)
                    .doOnError(WhatsAppShareErrorHandler(video))
                    .subscribe()
            EventBus.getDefault().post(ShareStateEvent(video, true))
        }

        class WhatsAppShareErrorHandler<T>(val video: VideoModel) : Consumer<T> {
            override fun accept(t: T) {
                EventBus.getDefault().post(ShareStateEvent(video, false))
            }
        }
    }
}
