/*
 * Holds a VideoStateOwner and ignores the controller's play-state changes.
 */
package app.animation.transition

import xyz.fenverio.ad.common.internal.mvp.VideoController

class VideoStateListener(val owner: VideoStateOwner) : VideoController.Listener() {
    override fun onPlayStateChanged(isPlaying: Boolean) {}
}
