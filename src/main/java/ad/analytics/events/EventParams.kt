package ad.analytics.events

/**
 * Mutable holder filled by param writers. A later write to the same key replaces the earlier one.
 */
internal class EventParams(val params: MutableMap<String, Any?>)
