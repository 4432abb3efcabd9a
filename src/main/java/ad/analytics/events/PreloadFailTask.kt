/*
 * Describes a failed preload: invoking it sets preloadRequestAction on the builder, then attaches
 * PreloadFailParams drawn from this task.
 */
package ad.analytics.events

import xyz.fenverio.ad.common.listeners.exception.AdLoadError

internal class PreloadFailTask(
    val requestId: String,
    val params: Map<String, Any?>,
    val durationMs: Long,
    val error: AdLoadError,
    val message: String,
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.builder.action(eventBuilder.preloadRequestAction)

        eventBuilder.putParams(
            PreloadFailParams(
                task = this,
                context = eventBuilder
            )
        )
    }
}
