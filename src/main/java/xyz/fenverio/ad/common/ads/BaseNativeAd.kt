package xyz.fenverio.ad.common.ads

import xyz.fenverio.ad.common.internal.mvp.VideoController
import ads.base.BaseAdConfig
import androidx.annotation.Keep

/**
 * Every asset is nullable, so rendering code must handle any piece an ad leaves out.
 */
@Keep
interface BaseNativeAd {
    val headline: String?
    val images: List<Any>?
    val body: String?
    val icon: BaseAdConfig?
    val callToAction: String?

    /**
     * Returns the element's advertiser, or store or app name.
     */
    val advertiser: String?

    /**
     * Returns the pieces of adchoices information gathered for this ad.
     */
    val adChoicesInfo: Any?

    /** Returns the ratio of width to height (aspect ratio) for the main video asset. */
    val aspectRatio: Float?

    val socialContext: String?

    /**
     * The VideoController of this ad.
     */
    val videoController: VideoController?
}
