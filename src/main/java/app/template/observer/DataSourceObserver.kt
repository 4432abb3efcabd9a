package app.template.observer

import app.adslot.AdSlotListener

/**
 * Keeps a data source among the live ad slot listeners from its first load ([register]) until it
 * is destroyed ([unregister]).
 */
class DataSourceObserver(private val listener: AdSlotListener<*>) {

    fun register() {
        listeners.add(listener)
    }

    fun unregister() {
        listeners.remove(listener)
    }

    companion object {
        val listeners = LinkedHashSet<AdSlotListener<*>>()
    }
}
