package app.player

/** A player the presenters drive: it plays a request until it is stopped or released. */
interface Player {
    fun play(request: PlayerRequest)

    fun stop()

    fun release()
}
