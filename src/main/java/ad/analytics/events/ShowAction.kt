/*
 * Sets the builder's close action and fills params through ShowFields; AdEventListener.onAdClosed
 * creates it with the time since the ad opened.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

class ShowAction(
    val platform: AdPlatform,
    val extras: Map<String, Any>,
    val adType: AdType,
    val adUnitId: String,
    val adId: String,
    val showTime: Long,
    val sourceId: String,
    val configVersion: String?
) : (EventBuilder) -> Unit {
    override fun invoke(func: EventBuilder) {
        func.builder.action(
            action = func.adCloseAction
        )
        func.putParams(ShowFields(this, func))
    }
}
