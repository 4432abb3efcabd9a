package app.ad

import ad.config.manager.AdFiller
import ad.config.manager.fill
import ads.platform.instance.AdInstance
import xyz.fenverio.ad.ads.BaseAd
import adsdk.lib.core.api.platform.util.adLog as a

/**
 * Any Exception from the filler is logged and swallowed, and the caller then gets back the same
 * adList it passed in.
 */
class FillAdToListSync(
    val adUnitId: String,
    val adList: List<AdInstance?>,
    val options: Function3<*, *, *, *>,
    val pipeline: Function1<*, *>,
    val timeoutMs: Long,
    val maxFillCount: Int,
    val syncAll: Boolean
) {

    suspend fun fill(): List<AdInstance?> {
        try {
            val filler = AdFiller(adUnitId, adList, options as (String, Int, Long) -> BaseAd<*>, pipeline as (BaseAd<*>) -> AdInstance?, timeoutMs, maxFillCount)
            val result = filler.fill(syncAll)
            return result
        } catch (e: Exception) {
            a("fillAdToListSync $adUnitId error ${e.message}")
        }
        return adList
    }

}
