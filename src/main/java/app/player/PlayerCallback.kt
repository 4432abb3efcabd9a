package app.player

/** A one-off watcher of the shared player, registered in [PlayerListeners]. */
interface PlayerCallback {
    fun onPrepared() {}
}
