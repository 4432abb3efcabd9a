package app.player

import app.AppContext
import app.player.listener.PlayerListener
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plays one [PlayerRequest] at a time through the ijkplayer media player, looping, and tells its
 * [playerListeners] (and [PlayerListeners]) when the video has prepared and what info it reports.
 * A request whose [PlayerContext] is not auto-start waits prepared until [resume].
 */
open class VideoPlayer : Player {
    var state: Int = STATE_IDLE
        private set
    var request: PlayerRequest? = null
        private set
    private var mediaPlayer: IjkMediaPlayer? = null
    private var surface: Surface? = null

    val playerListeners: MutableList<PlayerListener> = CopyOnWriteArrayList()

    /** The media player now in use, for the debug info view; null when nothing plays. */
    val playerInfo: PlayerInfo?
        get() = mediaPlayer?.let { PlayerInfo(it) }
    val player: PlayerInfo?
        get() = playerInfo
    val debugInfo: PlayerInfo?
        get() = playerInfo

    /** Where the picture goes (a view's surface); null shows none. Kept for the next requests. */
    fun setSurface(surface: Surface?) {
        this.surface = surface
        mediaPlayer?.setSurface(surface)
    }

    /** The position and the length of the video now in use, in ms; 0 before it has prepared. */
    val currentPosition: Long
        get() = if (state >= STATE_PREPARED) mediaPlayer?.currentPosition ?: 0L else 0L
    val duration: Long
        get() = if (state >= STATE_PREPARED) mediaPlayer?.duration ?: 0L else 0L

    override fun play(request: PlayerRequest) {
        releasePlayer()
        this.request = request
        val autoStart = request.playerContext?.isAutoStart ?: true
        val mp = IjkMediaPlayer.Builder(AppContext.get()).enableCache(true).build()
        mediaPlayer = mp
        mp.setLooping(true)
        mp.setSurface(surface)
        mp.setOnPreparedListener(IMediaPlayer.OnPreparedListener {
            if (mediaPlayer !== it) return@OnPreparedListener
            state = STATE_PREPARED
            if (autoStart) {
                it.start()
                state = STATE_PLAYING
            }
            for (listener in playerListeners) listener.onPrepared()
            PlayerListeners.notifyPrepared()
        })
        mp.setOnInfoListener(IMediaPlayer.OnInfoListener { _, what, extra ->
            for (listener in playerListeners) {
                listener.onInfo(what, extra)
                listener.onEvent(what, extra)
            }
            false
        })
        state = STATE_PREPARING
        try {
            mp.setDataSource(request.url)
            mp.prepareAsync()
        } catch (e: Exception) {
            releasePlayer()
            state = STATE_ERROR
        }
    }

    fun pause() {
        val mp = mediaPlayer ?: return
        if (state == STATE_PLAYING) {
            mp.pause()
            state = STATE_PAUSED
        }
    }

    fun resume() {
        val mp = mediaPlayer ?: return
        if (state == STATE_PAUSED || state == STATE_PREPARED) {
            mp.start()
            state = STATE_PLAYING
        }
    }

    /** Plays the last request again from the start. */
    fun refresh() {
        request?.let { play(it) }
    }

    /** Stops playing; the request is kept, so [refresh] plays it again. */
    override fun stop() {
        releasePlayer()
        state = STATE_STOPPED
    }

    override fun release() {
        releasePlayer()
        request = null
        state = STATE_IDLE
    }

    private fun releasePlayer() {
        val mp = mediaPlayer ?: return
        mediaPlayer = null
        mp.setOnPreparedListener(null)
        mp.setOnInfoListener(null)
        mp.release()
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_STOPPED = 5
        const val STATE_ERROR = -1
    }
}
