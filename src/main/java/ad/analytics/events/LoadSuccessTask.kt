/*
 * Holds the values for a load-success event; invoking it sets adRequestAction and attaches
 * LoadSuccessParams, which read every field back from this task.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

internal class LoadSuccessTask(
    val requestId: String,
    val unitId: String,
    val durationMs: Long,
    val params: Map<String, Any?>,
    val adType: AdType,
    val platform: AdPlatform,
    val version: String,
    val preload: Boolean,
    val extra: String?,
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.builder.action(eventBuilder.adRequestAction)

        eventBuilder.putParams(
            LoadSuccessParams(
                task = this,
                context = eventBuilder
            )
        )
    }
}
