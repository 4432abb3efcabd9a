package app.player.util

import app.player.VideoPlayer
import app.player.listener.PlayerListener
import java.util.WeakHashMap

/** Adds listeners to players and remembers where each went, so a listener can take itself off. */
object PlayerUtils {
    private val players = WeakHashMap<PlayerListener, VideoPlayer>()

    @JvmStatic
    fun addListener(player: VideoPlayer, listener: PlayerListener) {
        removeListener(listener)
        player.playerListeners.add(listener)
        players[listener] = player
    }

    @JvmStatic
    fun removeListener(listener: PlayerListener) {
        players.remove(listener)?.playerListeners?.remove(listener)
    }
}
