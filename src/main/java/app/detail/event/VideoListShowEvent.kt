package app.detail.event

/** Posted on the default EventBus when a video's description is to be edited (show = true). */
class VideoListShowEvent(val show: Boolean)
