/*
 * Loads up to a requested number of ads one after another through the caller's loader function,
 * all under one overall timeout, and returns whichever ads succeeded. A failed ad is logged and
 * skipped while cancellation is rethrown, so the list can be shorter than requested or empty.
 */
package ad.config.manager

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import xyz.fenverio.ad.ads.BaseAd
import java.util.concurrent.TimeUnit

class AdFiller<AD: BaseAd<*>, ITEM>(
    val tag: String,
    val items: List<ITEM>,
    val adLoader: (tag: String, num: Int, timeout: Long) -> AD,
    val mapper: (AD) -> ITEM,
    val defaultTimeout: Long,
    val fillCount: Int
) {
    suspend fun obtainAdList(
        needCount: Int,
        timeout: Long,
        sync: Boolean
    ): List<BaseAd<*>> {
        val insertAdList = arrayListOf<BaseAd<*>>()
        try {
            // 单个广告的超时时间不少于 5 秒
            val timeoutPer = timeout / needCount
            // Each ad gets an equal share of the total, but never less than 5 seconds: 12000 ms
            // over 4 ads gives 3000, raised to 5000. A needCount of 0 throws on the division,
            // which the outer catch logs, returning an empty list.
            val timeoutPerAd = if (timeoutPer < TimeUnit.SECONDS.toMillis(5)) {
                TimeUnit.SECONDS.toMillis(5)
            } else {
                timeoutPer
            }
            // When the overall timeout fires, the loop stops and the ads already added stay in the
            // result, because the list lives outside this block.
            withTimeoutOrNull(timeout) {
                for (i in 0 until needCount) {
                    try {
                        val ad = adLoader(tag, i, timeoutPerAd)
                        if (sync) {
                            ad.loadSync()
                        }
                        insertAdList.add(ad)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Exception) {
            error.printStackTrace()
        }
        return insertAdList
    }
}
