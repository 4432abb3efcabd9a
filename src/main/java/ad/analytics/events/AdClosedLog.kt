/*
 * Formats the closed-ad log line from unit id, ad type and platform on each invocation.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

class AdClosedLog(
    val adUnitId: String,
    val adType: AdType,
    val platform: AdPlatform
):()->String{
    override fun invoke(): String {
        return "onAdClosed $adUnitId $adType $platform"
    }
}
