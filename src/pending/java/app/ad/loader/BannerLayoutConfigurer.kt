package app.ad.loader

import ad.display.layout.AdDisplayConfig
import ad.display.layout.AdPosition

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
