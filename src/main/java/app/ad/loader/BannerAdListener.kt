package app.ad.loader

import app.ad.adapter.ads.AdMobBanner
import ad.banner.BannerAd
import app.ad.host.AdMarker
import app.album.tabs.BannerHolder
import app.album.tabs.NativeBannerPresenter
import xyz.fenverio.ad.common.listeners.KwaiAdListener

/**
 * Adds the loaded banner ad view to its holder.
 *
 * @property marker holding the banner ad
 */
class BannerAdListener(val marker: AdMarker, val ad: BannerAd) : KwaiAdListener() {

    /**
     * The marker must be a BannerHolder, and the delegate an AdMobBanner or null. Any other type
     * makes a cast throw.
     */
    override fun onLoaded() {
        super.onLoaded()
        // add the view to marker holder!
        val adView = (ad.delegate as AdMobBanner?)?.adView
        // Skips the add while the activity is finishing.
        if (!(marker as BannerHolder).context.activity.isFinishing) {
            marker.presenter.addAdView(adView, 0)
        }
    }
}
