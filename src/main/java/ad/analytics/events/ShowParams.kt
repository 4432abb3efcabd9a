/*
 * Writes an ad-show event's fields from a ShowTask; no status or cost time is written.
 */
package ad.analytics.events

internal class ShowParams(
    val task: ShowTask,
    val context: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(eventParams: EventParams) {
        eventParams.params[context.adPlatformKey] = task.platform
        eventParams.params[context.extrasKey] = task.params
        eventParams.params[context.adTypeKey] = task.adType
        eventParams.params[context.adUnitIdKey] = task.requestId
        eventParams.params[context.adIdKey] = task.unitId
        // Version goes under adSourceKey, and the nullable extra under configVersionKey.
        eventParams.params[context.adSourceKey] = task.version

        eventParams.params[context.configVersionKey] = task.extra
    }
}
