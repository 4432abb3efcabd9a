package xyz.fenverio.ad.common.listeners.exception

import adsdk.api.load.AdOptions
import ads.platform.AdPlatform

/**
 * Why an ad did not load. Thrown by the load path and handed to [xyz.fenverio.ad.common.listeners.KwaiAdListener.onError];
 * events report it by [name].
 */
sealed class AdLoadError(message: String) : Exception(message) {

    /** The kind of error as events report it, e.g. "NoConfig". */
    val name: String
        get() = javaClass.simpleName

    /** The ad unit has no config. */
    object NoConfig : AdLoadError("no config for this ad unit")

    /** The ad unit is switched off in its config. */
    object NotEnable : AdLoadError("ad unit is not enabled")

    /** The network had no ad to give. */
    object NoAd : AdLoadError("no ad to show")

    /** The load was cancelled. */
    object Canceled : AdLoadError("ad load canceled")

    /** The request was malformed (AdMob code 1). */
    object InvalidRequest : AdLoadError("invalid ad request")

    /** The request failed on the network (AdMob code 2). */
    object NetworkError : AdLoadError("network error while loading the ad")

    class ShowLimited(val showLimit: Int) : AdLoadError("ad shown $showLimit times today, the limit")

    class AdRequestThrottled(val timeDiff: Long, val loadIntervalTime: Long) :
        AdLoadError("ad requested $timeDiff ms after the last one, the interval is $loadIntervalTime ms")

    class RequestTimeout(val timeout: Long) : AdLoadError("ad request timed out after $timeout ms")

    class PlatformUnsupported(val platform: AdPlatform?) : AdLoadError("no provider for platform $platform")

    class InternalError(val platform: AdPlatform? = null, message: String) : AdLoadError(message)

    class CacheOnlyButNoCache(val adUnitId: String, val options: AdOptions) :
        AdLoadError("$adUnitId asked for a cached ad only, but none is cached")
}
