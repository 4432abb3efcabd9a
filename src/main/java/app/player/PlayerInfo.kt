package app.player

import tv.danmaku.ijk.media.player.IMediaPlayer

/** The media player behind a [VideoPlayer], handed to the debug info view. */
class PlayerInfo(@get:JvmName("mediaPlayerValue") val mediaPlayer: IMediaPlayer) {
    fun getMediaPlayer(): IMediaPlayer = mediaPlayer

    fun debugInfo(): IMediaPlayer = mediaPlayer
}
