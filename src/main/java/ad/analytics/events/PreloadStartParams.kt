/*
 * Marks a preload request as started, writing the request id, extras, ad type, version and a Start
 * status.
 */
package ad.analytics.events

internal class PreloadStartParams(
    val task: PreloadStartTask,
    val context: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(eventParams: EventParams) {
        eventParams.params[context.adUnitIdKey] = task.requestId
        eventParams.params[context.extrasKey] = task.params
        eventParams.params[context.statusKey] = RequestStatus.Start

        eventParams.params[context.adTypeKey] = task.adType

        // The version string is stored under configVersionKey.
        eventParams.params[context.configVersionKey] = task.version
    }
}
