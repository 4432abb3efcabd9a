/*
 * Writes a failed preload event's fields, with a Fail status and the error's name; the task's
 * message is stored under configVersionKey.
 */
package ad.analytics.events

internal class PreloadFailParams(
    val task: PreloadFailTask,
    val context: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(eventParams: EventParams) {
        eventParams.params[context.adUnitIdKey] = task.requestId
        eventParams.params[context.extrasKey] = task.params
        eventParams.params[context.costTimeKey] = task.durationMs
        eventParams.params[context.errorKey] = task.error.name
        eventParams.params[context.statusKey] = RequestStatus.Fail

        eventParams.params[context.configVersionKey] = task.message
    }
}
