/*
 * Describes a load-start event: invoking it sets adRequestAction on the builder, then passes
 * LoadStartParams bound to this task and builder.
 */
package ad.analytics.events

import ads.platform.type.AdType

internal class LoadStartTask(
    val adType: AdType,
    val requestId: String,
    val params: Map<String, Any?>,
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.builder.action(eventBuilder.adRequestAction)

        eventBuilder.putParams(
            LoadStartParams(
                task = this,
                context = eventBuilder
            )
        )
    }
}
