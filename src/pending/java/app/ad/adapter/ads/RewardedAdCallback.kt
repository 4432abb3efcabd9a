package app.ad.adapter.ads

import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener

/**
 * Holds the ad and listener. It overrides no SDK callbacks.
 */
internal class RewardedAdCallback(
    val ad: RewardedAd2,
    private val listener: KwaiRewardedAdListener
): com.google.android.gms.ads.rewarded.RewardedAdCallback() {

}
