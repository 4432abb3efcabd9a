package ad.unit

import xyz.fenverio.ad.common.internal.config.AdConfig

/**
 * Hears when a newly fetched ad config arrives for its ad unit (null when the unit is no longer
 * in the config).
 */
interface AdUnitListener {
    val adUnitId: String?

    fun onAdConfigUpdated(config: AdConfig?)
}
