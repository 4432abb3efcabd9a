package app.ad.video

/**
 * The controller of an ad without video: nothing to play, and no callback is kept.
 */
class NullVideoController private constructor() : xyz.fenverio.ad.common.internal.mvp.VideoController() {
    override fun isLoaded() = false

    override fun isReady() = false

    override fun play() {}

    override fun pause() {}

    override fun setCallback(callback: VideoCallback?) {}

    companion object {
        @JvmStatic
        val instance = NullVideoController()
    }
}
