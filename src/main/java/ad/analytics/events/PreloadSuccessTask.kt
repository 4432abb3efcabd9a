/*
 * Holds a preload-success event's values; invoking it sets preloadRequestAction and attaches
 * PreloadSuccessParams, which read them back. Unlike LoadSuccessTask, extra here is not nullable.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

internal class PreloadSuccessTask(
    val requestId: String,
    val unitId: String,
    val durationMs: Long,
    val params: Map<String, Any?>,
    val adType: AdType,
    val platform: AdPlatform,
    val version: String,
    val extra: String,
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.builder.action(eventBuilder.preloadRequestAction)

        eventBuilder.putParams(
            PreloadSuccessParams(
                task = this,
                context = eventBuilder
            )
        )
    }
}
