/*
 * Event carrying a video and whether it should now show as liked.
 */
package app.video.share.event

import app.model.VideoModel

class LikeStateEvent(val video: VideoModel, val liked: Boolean)
