/*
 * Event carrying a video id and its liked flag, without the model.
 */
package app.video.share.event

class LikeStatusEvent(val videoId: Long, val liked: Boolean)
