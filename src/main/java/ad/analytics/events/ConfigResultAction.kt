/*
 * Sets the builder's load-config action and fills params through a SuccessReporter built from this
 * object and the builder.
 */
package ad.analytics.events

import xyz.fenverio.ad.internal.network.AdConfigResultData

class ConfigResultAction(
    val time: Long,
    val configData: AdConfigResultData,
) : (EventBuilder) -> Unit {
    override fun invoke(func: EventBuilder) {
        func.builder.action(
            action = func.loadConfigAction,
        )
        func.putParams(SuccessReporter(this, func))
    }
}
