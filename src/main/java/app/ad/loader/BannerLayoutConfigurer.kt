package app.ad.loader

import app.ads.config.AdDisplayConfig
import adsdk.api.load.AdPosition

/**
 * Shows the ad view at the bottom left.
 */
object BannerLayoutConfigurer : (AdDisplayConfig) -> Unit {

    /**
     * Always makes the view visible and pins it bottom left.
     */
    override fun invoke(config: AdDisplayConfig) {
        config.setVisible(true)
        config.setPosition(AdPosition.BottomLeft)
    }
}
