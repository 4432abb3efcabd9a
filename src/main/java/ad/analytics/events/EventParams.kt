/*
 * Wraps the map that each params lambda writes event fields into.
 */
package ad.analytics.events

class EventParams(val params: MutableMap<String, Any?>) {
    operator fun set(key: String, value: Any?) {
        params[key] = value
    }
}
