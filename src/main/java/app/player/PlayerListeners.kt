package app.player

import java.util.concurrent.CopyOnWriteArrayList

/** The callbacks told when any player has prepared. A callback may unregister itself while told. */
object PlayerListeners {
    private val callbacks = CopyOnWriteArrayList<PlayerCallback>()

    @JvmStatic
    fun register(callback: PlayerCallback) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    @JvmStatic
    fun unregister(callback: PlayerCallback) {
        callbacks.remove(callback)
    }

    @JvmStatic
    fun notifyPrepared() {
        for (callback in callbacks) callback.onPrepared()
    }
}
