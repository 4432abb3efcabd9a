/*
 * Runs an AdFiller over the given list with the loader, pipeline, timeout and fill limit, and
 * falls back to the unchanged input list if filling throws.
 */
package app.ad

import ad.config.manager.AdFiller
import ad.config.manager.fill
import xyz.fenverio.ad.ads.BaseAd
import adsdk.lib.core.api.platform.util.adLog

class FillAdToListSync<AD : BaseAd<*>, T>(
    val adUnitId: String?,
    val adList: List<T>,
    val adLoader: (String, Int, Long) -> AD,
    val pipeline: (AD) -> T,
    val timeoutMs: Long,
    val maxFillCount: Int,
    val syncAll: Boolean
) {

    suspend fun fill(): List<T> {
        try {
            // A null adUnitId is passed on as an empty string.
            val filler = AdFiller(adUnitId.orEmpty(), adList, adLoader, pipeline, timeoutMs, maxFillCount)
            return filler.fill(syncAll)
        } catch (e: Exception) {
            adLog("fillAdToListSync $adUnitId error ${e.message}")
        }
        return adList
    }

}
