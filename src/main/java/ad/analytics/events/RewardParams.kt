/*
 * Writes a reward event's fields with a Success status, taking its values from a RewardTask.
 */
package ad.analytics.events

internal class RewardParams(
    val task: RewardTask,
    val context: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(eventParams: EventParams) {
        eventParams.params[context.costTimeKey] = task.durationMs
        eventParams.params[context.extrasKey] = task.params
        // Here requestId goes under adIdKey and unitId under adUnitIdKey, the reverse of the show
        // and load-success params.
        eventParams.params[context.adIdKey] = task.requestId
        eventParams.params[context.adUnitIdKey] = task.unitId
        eventParams.params[context.adPlatformKey] = task.platform
        eventParams.params[context.statusKey] = RequestStatus.Success
        eventParams.params[context.adSourceKey] = task.version

        // Extra may be null.
        eventParams.params[context.configVersionKey] = task.extra
    }
}
