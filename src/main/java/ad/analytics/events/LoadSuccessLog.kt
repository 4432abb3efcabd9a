/*
 * Lazily builds the load-success log text, with the duration after the label.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

internal fun LoadSuccessLog(
    requestId: String,
    adType: AdType,
    platform: AdPlatform,
    durationMs: Long,
): () -> String {
    return { "onAdLoadSuccess $requestId $adType $platform 耗时:$durationMs" }
}
