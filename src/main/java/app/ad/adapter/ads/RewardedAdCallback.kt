/*
 * Bridges the SDK's rewarded ad show events to a KwaiRewardedAdListener, converting error codes
 * and rewards with the RewardedAd2 helpers.
 */
package app.ad.adapter.ads

import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener

/**
 * Holds the ad and listener, and passes the SDK's show events on to listener.
 */
internal class RewardedAdCallback(
    val ad: RewardedAd2,
    private val listener: KwaiRewardedAdListener
): com.google.android.gms.ads.rewarded.RewardedAdCallback() {

    override fun onRewardedAdOpened() = listener.onRewardedAdOpened()

    override fun onRewardedAdClosed() = listener.onRewardedAdClosed()

    /**
     * The code goes through ad.toAdErrorCode, so 2 becomes NotReady and an unknown code becomes
     * InternalError.
     */
    override fun onRewardedAdFailedToShow(errorCode: Int) = listener.onRewardedAdFailedToShow(ad.toAdErrorCode(errorCode))

    /**
     * Each reward is wrapped in a new RewardItemImpl that reads through to the SDK item.
     */
    override fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem) =
        listener.onUserEarnedReward(RewardedAd2.RewardItemImpl(reward))
}
