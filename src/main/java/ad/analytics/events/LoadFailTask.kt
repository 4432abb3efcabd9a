/*
 * Describes a failed ad load: it uses the same adRequestAction as load start and success, and a
 * Fail status tells it apart.
 */
package ad.analytics.events

import ads.platform.type.AdType
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

internal class LoadFailTask(
    val adType: AdType,
    val requestId: String,
    val params: Map<String, Any?>,
    val durationMs: Long,
    val error: AdLoadError,
    val configVersion: String?,
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.builder.action(eventBuilder.adRequestAction)

        // Unlike the other tasks, the fields are written by an inline anonymous function instead
        // of a separate params class.
        eventBuilder.putParams(fun(it: EventParams) {
            it.params[eventBuilder.adUnitIdKey] = requestId
            it.params[eventBuilder.extrasKey] = params
            it.params[eventBuilder.costTimeKey] = durationMs
            // The error's name is stored rather than the error object, so the serialized value is
            // a plain string.
            it.params[eventBuilder.errorKey] = error.name
            it.params[eventBuilder.statusKey] = RequestStatus.Fail
            it.params[eventBuilder.configVersionKey] = configVersion
        })
    }
}
