package app.ad.model

import app.model.MvTemplate
import app.model.VideoModel
import xyz.fenverio.ad.ads.NativeAd

object AdModelFactory {
    /**
     * Reports the ad for this page and tab on every call, so building an item twice for one ad
     * reports it twice.
     */
    fun createAdItem(ad: NativeAd, pageId: Long, tabId: Long): MvTemplate {
        AdEventReporter.report(pageId, tabId, ad)
        val item = MvTemplate()
        item.bindAd(ad)
        // The id is the ad's hashCode widened to Long, so it always stays within Int range.
        item.id = ad.hashCode().toLong()
        return item
    }

    fun createFeedItem(nativeAd: NativeAd, pageId: Long, tabId: Long): VideoModel {
        AdEventReporter.report(pageId, tabId, nativeAd)
        val model = VideoModel()
        model.nativeAd = nativeAd
        model.feedId = nativeAd.hashCode().toLong()
        return model
    }

    fun createFeedItemAlt(nativeAd: NativeAd, pageId: Long, tabId: Long): VideoModel {
        AdEventReporter.report(pageId, tabId, nativeAd)
        val model = VideoModel()
        model.nativeAd = nativeAd
        model.feedId = nativeAd.hashCode().toLong()
        return model
    }
}
