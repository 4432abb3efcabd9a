package com.app.mv.videodetail.stream.pool

import app.player.VideoPlayer
import java.util.LinkedList
import java.util.Queue

/** The video stream's spare players: a holder takes one from [pool], or [createPlayer] makes one. */
class PlayerPool {
    val pool: Queue<VideoPlayer> = LinkedList()

    fun createPlayer(): VideoPlayer = VideoPlayer()
}
