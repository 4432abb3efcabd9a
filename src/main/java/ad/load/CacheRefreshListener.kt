package ad.load

import adsdk.api.load.AdOptions
import android.content.Context
import app.ad.params.LoadParams
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.internal.load.AdLoadManager

/**
 * Once an ad of the unit is shown, asks for another to be loaded into the cache with the same
 * options, so the next show finds one ready.
 */
class CacheRefreshListener(
    private val adUnitId: String,
    private val context: Context,
    private val extras: Map<String, Any>,
    private val adOptions: AdOptions
) : KwaiAdListener() {

    private fun refill() {
        AdLoadManager.loadToCache(LoadParams(adUnitId, context, extras, adOptions, true))
    }

    override fun onAdOpened() = refill()

    override fun onAdImpression() = refill()

    override fun onRewardedAdOpened() = refill()
}
