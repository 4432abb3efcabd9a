/*
 * Fans out the events of one preview player to one shared list of EditPlayerListeners, one after
 * another on the calling thread. The player's own callbacks are forwarded, and so are the created
 * and started notices, which the player's owner sends through the two dispatch methods. The list
 * is a CopyOnWriteArrayList, so listeners may be added or removed while an event is being
 * delivered. A loop already running still goes over the list as it was when the loop began.
 */
package app.core.mv.edit.player

import com.kwai.video.editorsdk2.PreviewEventListener
import com.kwai.video.editorsdk2.PreviewPlayer
import java.util.concurrent.CopyOnWriteArrayList

/** Hands every preview event on to each of [filters], in the order they were added. */
class PreviewEventDispatcher : PreviewEventListener {
    val filters: MutableList<EditPlayerListener> = CopyOnWriteArrayList()
    /**
     * This is another name for filters, not a second list: a listener added through either name
     * receives the same events.
     */
    val listeners: MutableList<EditPlayerListener> get() = filters

    /**
     * These two are not player callbacks. Whoever makes or starts the player must call them
     * itself, or listeners never hear of it.
     */
    fun dispatchPlayerCreated(player: PreviewPlayer?) = filters.forEach { it.onPlayerCreated(player) }

    fun dispatchPlayerStarted(player: PreviewPlayer?) = filters.forEach { it.onPlayerStarted(player) }

    override fun onLoadedData(player: PreviewPlayer?) = filters.forEach { it.onLoadedData(player) }

    override fun onPlay(player: PreviewPlayer?) = filters.forEach { it.onPlay(player) }

    override fun onPlaying(player: PreviewPlayer?) = filters.forEach { it.onPlaying(player) }

    override fun onPause(player: PreviewPlayer?) = filters.forEach { it.onPause(player) }

    override fun onSeeking(player: PreviewPlayer?) = filters.forEach { it.onSeeking(player) }

    override fun onSeeked(player: PreviewPlayer?) = filters.forEach { it.onSeeked(player) }

    override fun onTimeUpdate(player: PreviewPlayer?, time: Double) = filters.forEach { it.onTimeUpdate(player, time) }

    override fun onEnd(player: PreviewPlayer?) = filters.forEach { it.onEnd(player) }

    override fun onError(player: PreviewPlayer?) = filters.forEach { it.onError(player) }

    override fun onPrepared(player: PreviewPlayer?) = filters.forEach { it.onPrepared(player) }

    override fun onStopped(player: PreviewPlayer?) = filters.forEach { it.onStopped(player) }

    override fun onWaiting(player: PreviewPlayer?) = filters.forEach { it.onWaiting(player) }

    override fun onSlideShowReady(player: PreviewPlayer?) = filters.forEach { it.onSlideShowReady(player) }

    /**
     * The frameIds array and the PCM data are handed on as the same references to every listener
     * in turn.
     */
    override fun onFrameRender(player: PreviewPlayer?, time: Double, frameIds: LongArray?) =
        filters.forEach { it.onFrameRender(player, time, frameIds) }

    override fun onUpdatePCMData(data: ByteArray?, time: Double, duration: Double) =
        filters.forEach { it.onUpdatePCMData(data, time, duration) }
}
