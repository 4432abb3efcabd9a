package app.detail.log

/**
 * The vertical stream's scroll state: the position the stream opened on, and whether the page
 * that the last scroll settled on is another one.
 */
object PlaybackTracker {
    @JvmField
    var lastPosition: Int = 0

    @JvmField
    var positionChanged: Boolean = false
}
