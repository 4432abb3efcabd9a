package xyz.fenverio.ad.common.listeners

import ads.sdk.core.config.listeners.error.AdErrorCode
import xyz.fenverio.ad.common.listeners.bean.RewardItem

/**
 * Events of a rewarded ad being shown. Every callback does nothing unless overridden.
 */
interface KwaiRewardedAdListener {
    fun onRewardedAdOpened() {}

    fun onRewardedAdClosed() {}

    fun onRewardedAdFailedToShow(errorCode: AdErrorCode) {}

    fun onUserEarnedReward(item: RewardItem) {}
}
