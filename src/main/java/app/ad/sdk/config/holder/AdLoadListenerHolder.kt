package app.ad.sdk.config.holder

import ads.sdk.core.config.listeners.error.AdErrorCode
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * Passes each event of an ad on to every listener registered for it, in the order they were added.
 */
open class AdLoadListenerHolder : KwaiAdListener() {
    val listeners: MutableList<KwaiAdListener> = mutableListOf()

    /** A copy, so a listener may add or remove listeners while an event is passed on. */
    private inline fun each(block: (KwaiAdListener) -> Unit) {
        listeners.toList().forEach(block)
    }

    override fun onLoadStart() = each { it.onLoadStart() }

    override fun onLoaded() = each { it.onLoaded() }

    override fun onError(error: AdLoadError) = each { it.onError(error) }

    override fun onAdOpened() = each { it.onAdOpened() }

    override fun onAdImpression() = each { it.onAdImpression() }

    override fun onAdClicked() = each { it.onAdClicked() }

    override fun onAdClosed() = each { it.onAdClosed() }

    override fun onRewardedAdOpened() = each { it.onRewardedAdOpened() }

    override fun onRewardedAdClosed() = each { it.onRewardedAdClosed() }

    override fun onRewardedAdFailedToShow(errorCode: AdErrorCode) = each { it.onRewardedAdFailedToShow(errorCode) }

    override fun onUserEarnedReward(item: RewardItem) = each { it.onUserEarnedReward(item) }
}
