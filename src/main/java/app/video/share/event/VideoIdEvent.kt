/*
 * Event naming one video by id, which list handlers then mark as visited.
 */
package app.video.share.event

class VideoIdEvent(val videoId: Long)
