/*
 * Wraps a NativeAd as a feed item, either an MvTemplate or a VideoModel. Each builder first
 * reports the ad to AdEventReporter with its page and tab ids, then builds the item and gives it
 * an id derived from the ad. The transform functions route the feed screens' converters to these
 * builders.
 */
package app.ad.model

import app.model.MvTemplate
import app.model.VideoModel
import xyz.fenverio.ad.ads.NativeAd

object AdModelFactory {
    /** Kotlin callers name the object as AdModelFactory.instance. */
    val instance: AdModelFactory get() = this

    fun createAdItem(ad: NativeAd, pageId: Long, tabId: Long): MvTemplate {
        AdEventReporter.report(pageId, tabId, ad)
        val item = MvTemplate()
        item.bindAd(ad)
        // The id is the ad's hashCode widened to Long, so a hash of -5 gives the id -5L. Nothing
        // else keeps ids unique across ads.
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

    /**
     * Takes the same steps as createFeedItem. It is reached through transformVideoDetailKVideo.
     */
    fun createFeedItemAlt(nativeAd: NativeAd, pageId: Long, tabId: Long): VideoModel {
        AdEventReporter.report(pageId, tabId, nativeAd)
        val model = VideoModel()
        model.nativeAd = nativeAd
        model.feedId = nativeAd.hashCode().toLong()
        return model
    }

    /** The converters the feed screens hand to NativeAdInsertManager, under their names. */
    fun transformToKTemplate(ad: NativeAd, pageId: Long, tabId: Long): MvTemplate = createAdItem(ad, pageId, tabId)

    fun transformToKVideo(nativeAd: NativeAd, pageId: Long, tabId: Long): VideoModel = createFeedItem(nativeAd, pageId, tabId)

    fun transformVideoDetailKVideo(nativeAd: NativeAd, pageId: Long, tabId: Long): VideoModel = createFeedItemAlt(nativeAd, pageId, tabId)
}
