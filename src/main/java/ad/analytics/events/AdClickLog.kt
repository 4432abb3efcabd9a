/*
 * Formats a click log line from ad unit id, ad type and platform when invoked.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

class AdClickLog(
    val adUnitId: String,
    val adType: AdType,
    val platform: AdPlatform
):()->String{
    override fun invoke(): String {
        return "onAdClicked $adUnitId $adType $platform"
    }
}
