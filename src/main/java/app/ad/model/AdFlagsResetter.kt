package app.ad.model

import app.ads.config.AdDisplayConfig

/**
 * 将 hasAdSession 置为 true，admobAdRequired 置为 false
 */
object AdFlagsResetter : (AdDisplayConfig) -> Unit {
    /**
     * Changes the given config in place and returns nothing.
     */
    override fun invoke(provider: AdDisplayConfig) {
        provider.hasAdSession = true
        provider.admobAdRequired = false
    }
}
