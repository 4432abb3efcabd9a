package app.videostream.event

import app.model.VideoModel

/** Posted by the stream's adapter once it has made [video] its current item, after a [PlayerEvent]. */
class PlayerEventReply(val video: VideoModel)
