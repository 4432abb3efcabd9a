package app.player.listener

/**
 * What a player reports to the presenters that watch it. Every callback does nothing by default,
 * so a listener overrides only the ones it needs.
 */
interface PlayerListener {
    fun onPrepared() {}

    fun onSizeChanged(width: Int, height: Int) {}

    /** An info code from the media player (10101 and so on), with its extra value. */
    fun onInfo(what: Int, extra: Int) {}

    /** The same info codes, for listeners that watch them as events. */
    fun onEvent(what: Int, extra: Int) {}
}
