/*
 * Fills an event's parameter map from a ConfigTask, using key names taken from the EventBuilder;
 * ConfigTask builds one and passes it to putParams.
 */
package ad.analytics.events

internal class ConfigParams(
    val task: ConfigTask,
    val context: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(eventParams: EventParams) {
        eventParams.params[context.adUnitIdKey] = task.requestId
        // The request id goes under adUnitIdKey, and the config's adUnitRequestId goes under
        // adIdKey.
        eventParams.params[context.adIdKey] = task.config.adUnitRequestId
        eventParams.params[context.adPlatformKey] = task.config.platform
        eventParams.params[context.adTypeKey] = task.config.adType
        eventParams.params[context.adSourceKey] = task.extra

        eventParams.params[context.configVersionKey] = task.config.version
    }
}
