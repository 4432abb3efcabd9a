package ad.config.manager

import kotlinx.coroutines.coroutineScope
import xyz.fenverio.ad.ads.BaseAd

/**
 * Inserts the filler's ads into a copy of its items at the configured positions and returns the
 * copy (FillCoroutine does the work). With sync true the ad config is awaited from the network
 * and each ad is loaded before it is inserted; otherwise the cached config is used and ads are
 * inserted unloaded.
 */
suspend fun <AD : BaseAd<*>, ITEM> AdFiller<AD, ITEM>.fill(sync: Boolean): List<ITEM> = coroutineScope {
    val fill = FillCoroutine(this@fill, sync, ArrayList(items))
    fill.coroutineScope = this
    fill.invokeSuspend()
}
