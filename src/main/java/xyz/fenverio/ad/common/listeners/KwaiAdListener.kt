package xyz.fenverio.ad.common.listeners

import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * Events of an ad: its load, then its show, click and close; rewarded ads add the
 * [KwaiRewardedAdListener] events. Every callback does nothing unless overridden.
 */
abstract class KwaiAdListener : KwaiRewardedAdListener {
    open fun onLoadStart() {}

    open fun onLoaded() {}

    open fun onError(error: AdLoadError) {}

    open fun onAdOpened() {}

    open fun onAdImpression() {}

    open fun onAdClicked() {}

    open fun onAdClosed() {}
}
