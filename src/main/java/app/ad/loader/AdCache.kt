package app.ad.loader

import ad.banner.BannerAd
import android.annotation.SuppressLint
import xyz.fenverio.ad.ads.NativeAd

/**
 * Holds the loaded banner and native ads.
 */
object AdCache {

    /**
     * These objects keep the ads for the whole process unless the fields are reset to null.
     */
    @SuppressLint("StaticFieldLeak")
    var bannerAd: BannerAd? = null

    @SuppressLint("StaticFieldLeak")
    var nativeAd: NativeAd? = null
}
