/*
 * Marks a load request as started, writing the ad type, request id, extras and a Start status;
 * LoadStartTask supplies the values.
 */
package ad.analytics.events

internal class LoadStartParams(
    val task: LoadStartTask,
    val context: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(eventParams: EventParams) {
        eventParams.params[context.adTypeKey] = task.adType
        eventParams.params[context.adUnitIdKey] = task.requestId
        eventParams.params[context.extrasKey] = task.params
        eventParams.params[context.statusKey] = RequestStatus.Start
    }
}
