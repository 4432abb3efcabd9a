/*
 * Counts shows per ad unit by recording a hit in the ad DAO on each impression or rewarded ad
 * open.
 */
package app.ad.counter

import ad.config.manager.AdCoroutineScope
import adsdk.lib.core.api.platform.util.adLog as logDebug
import kotlinx.coroutines.launch
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener

internal class ShowCounterListener(private val adUnitId: String) : KwaiAdListener(), KwaiRewardedAdListener {

    override fun onAdImpression() {
        logDebug { "adUnit(${adUnitId}) show count increment" }
        // The hit is written in a coroutine on the shared scope, so this call returns before the
        // count is stored.
        AdCoroutineScope.scope.launch {
            KwaiAd.adDao.hit(adUnitId)
        }
    }

    /**
     * A rewarded ad opening counts the same as an impression.
     */
    override fun onRewardedAdOpened() {
        onAdImpression()
    }
}
