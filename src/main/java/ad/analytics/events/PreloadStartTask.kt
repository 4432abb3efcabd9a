/*
 * Describes a preload-start event: invoking it sets preloadRequestAction, then attaches
 * PreloadStartParams bound to this task and the builder.
 */
package ad.analytics.events

import ads.platform.type.AdType

internal class PreloadStartTask(
    val requestId: String,
    val params: Map<String, Any?>,
    val adType: AdType,
    val version: String,
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.builder.action(eventBuilder.preloadRequestAction)

        eventBuilder.putParams(
            PreloadStartParams(
                task = this,
                context = eventBuilder
            )
        )
    }
}
