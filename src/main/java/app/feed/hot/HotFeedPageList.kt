package app.feed.hot

import app.ad.loader.AdManager
import app.ad.model.AdModelFactory
import app.ad.model.NativeAdInsertManager
import app.ad.preload.AdPreloader
import app.model.VideoModel
import app.mv.template.TemplateAdSlot
import app.net.model.PageResponse
import app.pagelist.VideoStreamCursorPageList

/**
 * The hot feed: the featured videos of the two-column feed, with the feed's native ads. Its first
 * page gets the first-screen ad of the list's ad page and tab; when the list is opened full screen
 * ([setLimit]) that ad is placed relative to the video opened.
 */
class HotFeedPageList : VideoStreamCursorPageList() {

    init {
        setAdSlot(TemplateAdSlot.NATIVE_EXPLORE)
        setSource(AdModelFactory::createFeedItem)
        setCursor(1)
        setStartCursor(-1)
    }

    override fun isAdEnabled(): Boolean = super.isAdEnabled() && AdManager.isAdEnabledFor(source)

    /** Also inserts the first-screen ad into the videos held now; fetches the ad, so run it off the main thread. */
    override fun setLimit(limit: Int) {
        super.setLimit(limit)
        val factory = adFactory ?: return
        if (isAdEnabled()) {
            NativeAdInsertManager.insertFirstScreenAd(adPage, adTab, limit, items, this, factory)
        }
    }

    override fun onPageLoaded(page: PageResponse<VideoModel>, isRefresh: Boolean, items: MutableList<VideoModel>): Boolean {
        val factory = adFactory
        val pageItems = if (isRefresh && factory != null && isAdEnabled()) {
            NativeAdInsertManager.insertFirstScreenAd(adPage, adTab, limit, page.items, this, factory)
        } else {
            page.items
        }
        items.addAll(pageItems)
        if (preloadEnabled && isAdEnabled()) {
            AdPreloader.preload(source, source.buildLogParams(source))
        }
        return page.hasMore()
    }
}
