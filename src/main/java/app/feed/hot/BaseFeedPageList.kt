package app.feed.hot

import app.model.VideoModel
import app.mv.template.TemplateAdSlot
import app.paging.ListRequest
import xyz.fenverio.ad.ads.NativeAd

/**
 * A list of videos that the feed and the full-screen video stream share. Besides its pages it
 * carries the native-ad set-up of the screen showing it: the ad slot ([source]), the factory that
 * makes a list item of a native ad, the ad page and tab the ads are counted in ([setCursor],
 * [setStartCursor]: 1 and -1 for the feed, 2 and -2 for the stream) and the item the first ad is
 * placed after ([setLimit]). A list without an ad factory shows no ads.
 */
abstract class BaseFeedPageList : ListRequest<VideoModel>() {

    /** The ad slot of the native ads shown in this list. */
    var source: TemplateAdSlot = TemplateAdSlot.NATIVE_EXPLORE

    protected var adFactory: ((NativeAd, Long, Long) -> VideoModel)? = null
        private set
    protected var adPage = 1L
        private set
    protected var adTab = -1L
        private set
    /** The item the first-screen ad is placed after (counted among the videos). */
    protected var limit = 0
        private set
    /** While on, the list has the next native ad of [source] loaded ahead. */
    protected var preloadEnabled = false
        private set

    val size: Int
        get() = items.size

    fun setAdSlot(slot: TemplateAdSlot) {
        source = slot
    }

    fun setSlot(slot: TemplateAdSlot) {
        source = slot
    }

    /** How a native ad becomes a list item (ad, ad page, ad tab). */
    fun setSource(factory: (NativeAd, Long, Long) -> VideoModel) {
        adFactory = factory
    }

    fun setTransform(factory: (NativeAd, Long, Long) -> VideoModel) {
        adFactory = factory
    }

    fun setCursor(page: Long) {
        adPage = page
    }

    fun setStartCursor(tab: Long) {
        adTab = tab
    }

    open fun setLimit(limit: Int) {
        this.limit = limit
    }

    fun setCount(count: Int) {
        setLimit(count)
    }

    fun setPreloadEnabled(enabled: Boolean) {
        preloadEnabled = enabled
    }

    open fun isAdEnabled(): Boolean = adFactory != null
}
