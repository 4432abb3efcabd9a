package app.ad.loader

import app.ad.host.AdMarker
import app.album.tabs.BannerHolder
import app.album.tabs.NativeBannerPresenter
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * Hosted NativeAd view listener
 *
 * @property marker holding the native ad
 */
class NativeAdListener(val marker: AdMarker) : KwaiAdListener() {

    override fun onLoaded() {
        val ad = AdCache.nativeAd!!
        // AdCache.nativeAd must be set before this callback, or the !! throws.
        if (!(marker as BannerHolder).context.activity.isFinishing) {
            NativeBannerPresenter.bindNativeAd(marker.presenter, ad)
        }
    }

    override fun onError(error: AdLoadError) {
        // load errors are ignored
    }
}
