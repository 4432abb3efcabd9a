/*
 * Writes a successful load event from a LoadSuccessTask, including whether it was preloaded.
 */
package ad.analytics.events

internal class LoadSuccessParams(
    val task: LoadSuccessTask,
    val context: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(eventParams: EventParams) {
        eventParams.params[context.adUnitIdKey] = task.requestId
        eventParams.params[context.adIdKey] = task.unitId
        eventParams.params[context.costTimeKey] = task.durationMs
        eventParams.params[context.extrasKey] = task.params
        eventParams.params[context.adTypeKey] = task.adType
        eventParams.params[context.adPlatformKey] = task.platform
        eventParams.params[context.statusKey] = RequestStatus.Success
        // The task's version goes under adSourceKey, and its nullable extra goes under
        // configVersionKey.
        eventParams.params[context.adSourceKey] = task.version

        // Stores the preload Boolean as the cache flag.
        eventParams.params[context.isCacheKey] = task.preload

        eventParams.params[context.configVersionKey] = task.extra
    }
}
