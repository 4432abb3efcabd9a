/*
 * Writes a successful load event's fields, working out the cost time when it is invoked rather
 * than storing it.
 */
package ad.analytics.events

import android.os.SystemClock

internal class LoadDurationParams(
    val timing: LoadTimingContext,
    val context: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(eventParams: EventParams) {
        eventParams.params[context.statusKey] = RequestStatus.Success
        // The result only makes sense if startTime came from elapsedRealtime too; for example a
        // start of 1000 read at 1350 gives 350 ms.
        eventParams.params[context.costTimeKey] = SystemClock.elapsedRealtime() - timing.startTime
        eventParams.params[context.adTypeKey] = timing.collector.config.adType
        eventParams.params[context.adPlatformKey] = timing.collector.config.platform
        eventParams.params[context.adIdKey] = timing.collector.config.adUnitRequestId
        eventParams.params[context.adUnitIdKey] = timing.collector.requestId

        // The provider is called on each invoke, so the source reflects its value at that moment.
        eventParams.params[context.adSourceKey] = timing.extraProvider.invoke()
    }
}
