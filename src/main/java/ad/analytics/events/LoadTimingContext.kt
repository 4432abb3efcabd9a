package ad.analytics.events

/**
 * What LoadDurationParams reads for a successful platform request: the collector that ran it, the
 * elapsedRealtime at which it started, and the ad source, read when the event is built.
 */
internal class LoadTimingContext(
    val collector: PlatformRequestCollector,
    val startTime: Long,
    val extraProvider: () -> Any?,
)
