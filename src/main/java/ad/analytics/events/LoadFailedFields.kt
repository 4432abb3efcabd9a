/*
 * Copies LoadFailedAction's fields into the params under keys the EventBuilder supplies, including
 * the expected timeout.
 */
package ad.analytics.events

import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * Fills a failed cache-insert event with status Fail, the cost and the config version.
 */
class LoadFailedFields(
    val action: LoadFailedAction,
    val eventBuilder: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(func: EventParams) {
        func.params[eventBuilder.adUnitIdKey] = action.adUnitId
        func.params[eventBuilder.costTimeKey] = action.duration
        func.params[eventBuilder.statusKey] = RequestStatus.Fail
        // Only an AdLoadError has a name here; any other Throwable stores null under the error
        // key.
        func.params[eventBuilder.errorKey] = (action.error as? AdLoadError)?.name
        func.params[eventBuilder.configVersionKey] = action.configVersion
        func.params[eventBuilder.expectTimeoutKey] = action.expectTimeout
    }
}
