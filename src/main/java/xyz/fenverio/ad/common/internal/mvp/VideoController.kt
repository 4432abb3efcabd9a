package xyz.fenverio.ad.common.internal.mvp

/**
 * Plays a native ad's video, whichever network the ad came from.
 */
abstract class VideoController {
    /** Whether the network handed a controller for the video. */
    abstract fun isLoaded(): Boolean

    /** Whether the ad has a video to play. */
    abstract fun isReady(): Boolean

    abstract fun play()

    abstract fun pause()

    /** The callback hears the video's state changes; null stops them. */
    abstract fun setCallback(callback: VideoCallback?)

    /** Presenters hand their state listener over under this name. */
    fun setStateListener(listener: VideoCallback?) = setCallback(listener)

    interface VideoCallback {
        fun onMuteChanged(muted: Boolean) {}
    }

    /** A video callback that also hears when playing starts or stops. */
    abstract class Listener : VideoCallback {
        abstract fun onPlayStateChanged(isPlaying: Boolean)
    }
}
