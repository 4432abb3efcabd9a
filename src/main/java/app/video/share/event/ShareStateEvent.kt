/*
 * Event carrying a video and a shared flag; false follows a failed share.
 */
package app.video.share.event

import app.model.VideoModel

class ShareStateEvent(val video: VideoModel, val shared: Boolean)
