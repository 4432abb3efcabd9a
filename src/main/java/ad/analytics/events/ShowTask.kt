/*
 * Describes an ad-show event: invoking it sets adShowAction on the builder, then passes ShowParams
 * bound to this task and builder.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

internal class ShowTask(
    val platform: AdPlatform,
    val params: Map<String, Any?>,
    val adType: AdType,
    val requestId: String,
    val unitId: String,
    val version: String,
    val extra: String?,
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.builder.action(eventBuilder.adShowAction)

        eventBuilder.putParams(
            ShowParams(
                task = this,
                context = eventBuilder
            )
        )
    }
}
