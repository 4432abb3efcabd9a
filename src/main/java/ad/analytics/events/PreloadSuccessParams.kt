/*
 * Writes a successful preload event; it matches LoadSuccessParams except that no cache flag is
 * written.
 */
package ad.analytics.events

internal class PreloadSuccessParams(
    val task: PreloadSuccessTask,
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
        eventParams.params[context.adSourceKey] = task.version
        // Extra is stored under configVersionKey, while version goes under adSourceKey.
        eventParams.params[context.configVersionKey] = task.extra
    }
}
