package ad.request

import ad.analytics.events.PlatformRequestCollector
import ads.platform.instance.AdInstance
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

/**
 * Runs one platform's load for [adUnitId], reporting it as a platform request event; a failure
 * comes back as an AdLoadError.
 */
suspend fun requestAd(
    config: AdPlatformConfig,
    adUnitId: String,
    block: suspend () -> AdInstance
): AdInstance = PlatformRequestCollector(block, config, adUnitId)()
