/*
 * Fetches the ad config for the filler's tag within 3 seconds and works out where ads go among the
 * filler's items. It then loads ads through AdFiller and inserts the mapped items into adList,
 * reporting the start and the outcome to analytics. coroutineScope is lateinit and must be
 * assigned before invokeSuspend runs. Every path returns the same adList instance, and any thrown
 * error ends in a failure report.
 */
package ad.config.manager

import ad.analytics.events.InsertStartAction
import ad.analytics.events.InsertStartLog
import ad.analytics.events.KanasEventHelper
import ad.analytics.events.LoadFailedAction
import ad.analytics.events.RequestStatus
import android.os.SystemClock
import ad.result.dispatch.AdResultDispatcher
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.CoroutineScope
import xyz.fenverio.ad.ads.BaseAd
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

class FillCoroutine<AD : BaseAd<*>, ITEM>(
    private val filler: AdFiller<AD, ITEM>,
    private val fillFlag: Boolean,
    private val adList: ArrayList<ITEM>
) {
    lateinit var coroutineScope: CoroutineScope
    suspend fun invokeSuspend() = with(coroutineScope) {
        var insertTimeout: Long = -1
        val startTime = SystemClock.elapsedRealtime()
        // The cached version is read first, so a failure report still carries a version when the
        // config fetch itself fails.
        var version: String? = AdConfigManager.getCachedVersion()
        try {
            // fillFlag chooses the lookup here and is later passed as the sync flag to
            // obtainAdList.
            val config = withTimeoutOrNull(3000L) {
                if (fillFlag.not()) {
                    AdConfigManager.getAdConfigByUnitId(filler.tag)
                } else {
                    AdConfigManager.getAdConfig(filler.tag)
                }
            } ?: throw AdLoadError.NoConfig
            insertTimeout = config.insertTimeout
            version = config.version
            AdLoadThrottler.checkLoadInterval(config)
            val adInterval = config.adInterval
            // The configured position counts from 1 and is turned into an index counting from 0.
            val firstIndex = config.firstIndex - 1
            // 没有配置按频次插入组件，或者插入位置不在列表范围内，或者preloadNum<0，直接返回
            if (adInterval <= 0 || firstIndex < 0 || firstIndex > filler.items.size || config.preloadNum < 0) {
                return@with adList
            }
            // 计算将要插入的位置在列表里的索引
            val insertPoints = mutableListOf<Int>()
            val fillOffset = filler.fillCount
            if (firstIndex >= 0 && adInterval > 0) {
                for (i in filler.items.indices) {
                    // With fillCount 1, firstIndex 2 and adInterval 3 over 8 items, (i - 1) % 3 ==
                    // 0 picks 1, 4 and 7. An index before firstIndex also matches when it is a
                    // whole number of intervals away, because Kotlin's % gives 0 for negative
                    // multiples.
                    if ((i + fillOffset - firstIndex) % adInterval == 0) {
                        insertPoints.add(i)
                    }
                }
            }
            AdResultDispatcher.log { "FillingAssistant ${filler.tag} firstIndex $firstIndex adInterval ${config.adInterval}" }
            if (insertPoints.isEmpty()) {
                AdResultDispatcher.log { "FillingAssistant ${filler.tag} insertPoint list is empty!! breaking!" }
                return@with adList
            }
            val insertedSucceedPoints = ArrayList<Int>()
            val tag = filler.tag
            val size = insertPoints.size
            AdResultDispatcher.log { InsertStartLog(tag, size).invoke() }
            KanasEventHelper.report(InsertStartAction(tag, size, version))
            val defaultTimeout = filler.defaultTimeout
            // A defaultTimeout of -1 defers to the config's insertTimeout.
            val timeout =
                if (defaultTimeout == -1L) config.insertTimeout else defaultTimeout
            AdResultDispatcher.log { "FillingAssistant ${tag} insertTimeout ${timeout}" }

            val insertAdList = filler.obtainAdList(size, timeout = timeout, fillFlag)
            if (insertAdList.size > insertPoints.size) {
                AdResultDispatcher.log("FillingAssistant ${filler.tag} ad list size more than insert points list!")
            }

            // Only the first insertAdList.size points are used, so fewer ads fill the earliest
            // points. The points are inserted in ascending order, and each insert shifts later
            // items. With points [2, 5], the second ad lands before the item that was originally
            // at index 4.
            for (i in insertPoints.take(insertAdList.size).indices) {
                val insertPoint: Int = insertPoints[i]
                adList.add(insertPoint, filler.mapper(insertAdList[i] as AD))
                insertedSucceedPoints.add(insertPoint)
            }
            AdResultDispatcher.log { "FillingAssistant ${tag} origin data list size ${filler.items.size} insertPoints ${insertPoints}，insertedSucceedPoints ${insertedSucceedPoints} ad numbs: ${insertAdList.size} cost ${SystemClock.elapsedRealtime() - startTime} ms" }
            KanasEventHelper.report {
                builder.action(cacheInsertRequestAction)
                putParams {
                    params[adUnitIdKey] = tag
                    params[countKey] = insertedSucceedPoints.size
                    params[statusKey] = RequestStatus.Success
                    params[costTimeKey] = SystemClock.elapsedRealtime() - startTime
                    params[configVersionKey] = version
                    // This reports the configured insertTimeout, which can differ from the timeout
                    // actually used when defaultTimeout is set.
                    params[expectTimeoutKey] = insertTimeout
                    params[insertOffsetKey] = filler.fillCount
                }
            }

            return@with adList
        } catch (error: Throwable) {
            val cost = SystemClock.elapsedRealtime() - startTime
            AdResultDispatcher.log("onInsertSuccess ${filler.tag}  cost $cost error ${error.message}")
            KanasEventHelper.report(LoadFailedAction(filler.tag, cost, error, version, insertTimeout))
            AdResultDispatcher.log("FillingAssistant  ${filler.tag} error", error)
            return@with adList
        }
    }
}
