package app.event

/** Posted after the video [videoId] was deleted, so the lists holding it drop it. */
class VideoDeleteEvent(val videoId: Long)
