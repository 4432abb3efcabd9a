/*
 * Lazily builds the preload-success log text, with the duration after the label.
 */
package ad.analytics.events

import ads.platform.AdPlatform
import ads.platform.type.AdType

internal fun PreloadSuccessLog(
    requestId: String,
    adType: AdType,
    platform: AdPlatform,
    durationMs: Long,
): () -> String {
    return { "onPreloadSuccess $requestId $adType $platform 耗时:$durationMs" }
}
