/*
 * Returns a lambda that builds the show log text lazily.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

internal fun ShowLog(
    requestId: String,
    adType: AdType,
    platform: AdPlatform,
): () -> String {
    return { "onAdShow $requestId $adType $platform" }
}
