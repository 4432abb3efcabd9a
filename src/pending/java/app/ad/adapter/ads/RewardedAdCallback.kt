package app.ad.adapter.ads

import e.l.b.e.a.x.d
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener

/**
 * Holds the ad and listener. It overrides no SDK callbacks.
 */
internal class RewardedAdCallback(
    val ad: RewardedAd2,
    private val listener: KwaiRewardedAdListener
): d() {

}
