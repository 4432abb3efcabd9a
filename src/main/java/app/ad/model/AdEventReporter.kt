package app.ad.model

import xyz.fenverio.ad.ads.NativeAd

/**
 * Records a native ad that has just been made into a list item under its page and tab, in
 * NativeAdCache: the tab's inserted-ad count then includes it, and removeTabAds destroys it with
 * the tab. The ads the SDK fills into a list (NativeAdLoader.loadAdsWithParams) reach the cache
 * only this way.
 */
object AdEventReporter {
    fun report(pageId: Long, tabId: Long, ad: NativeAd) {
        NativeAdCache.addAd(pageId, tabId, ad)
    }
}
