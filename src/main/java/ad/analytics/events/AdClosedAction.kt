/*
 * Sets the builder's click action, then gives putParams an AdClosedFields made from this object
 * and the builder, which writes this object's fields into the event params.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

class AdClosedAction(
    val adType: AdType,
    val adUnitId: String,
    val extras: Map<String, Any>,
    val adId: String?,
    val platform: AdPlatform,
    val sourceId: String,
    val configVersion: String?,
) : (EventBuilder) -> Unit {
    override fun invoke(func: EventBuilder) {
        func.builder.action(
            action = func.adClickAction
        )
        func.putParams(
            AdClosedFields(this, func)
        )
    }
}
