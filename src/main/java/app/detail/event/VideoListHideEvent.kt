package app.detail.event

/**
 * Posted on the default EventBus when the detail page's video list is expanded (false) or
 * collapsed (true): whether the views the list covers are to be shown again.
 */
class VideoListHideEvent(val visible: Boolean) {
    /** The same flag, under the name some subscribers read. */
    val show: Boolean
        get() = visible
}
