package app.videostream.event

import app.model.VideoModel

/** Posted on the EventBus when the video stream starts playing [video]. */
class PlayerEvent(val video: VideoModel) {
    /** The same video, under the name the guides read it by. */
    val model: VideoModel
        get() = video
}
