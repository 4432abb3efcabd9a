/*
 * Posted for each listed video whose like state a LikeStateEvent just updated.
 */
package app.video.share.presenter

import app.model.VideoModel

class VideoUpdateEvent(val video: VideoModel)
