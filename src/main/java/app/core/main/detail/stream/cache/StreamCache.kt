package app.core.main.detail.stream.cache

import app.ad.model.NativeAdCache

/** What the video stream page keeps between its runs: the native ads put into its list. */
object StreamCache {
    /** The ad page number of the video stream, as VideoStreamFragment files its ads. */
    private const val STREAM_AD_PAGE = 2L

    fun clear() {
        NativeAdCache.destroyPageAds(STREAM_AD_PAGE)
    }
}
