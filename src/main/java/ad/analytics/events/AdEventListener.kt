/*
 * Turns ad SDK callbacks for one placement into log lines through AdResultDispatcher and analytics
 * events through KanasEventHelper. Load events measure their cost from the stamp that onLoadStart
 * sets, while close and reward events measure from openTime. Banner and native ads report their
 * show on impression, and a banner's open counts as a click. Platform, source id and config
 * version are read afresh at each event.
 */
package ad.analytics.events

import ads.platform.instance.AdInstance
import ads.platform.type.AdType
import android.os.SystemClock
import ad.result.dispatch.AdResultDispatcher
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

class AdEventListener(
    val placementId: String,
    val adType: AdType,
    extras: Map<String, Any>,
    private val adSourceProvider: () -> AdInstance
) : KwaiAdListener(), KwaiRewardedAdListener {
    /**
     * Set at construction, so a close before any onAdOpened measures from when this listener was
     * built.
     */
    private var openTime: Long = SystemClock.elapsedRealtime()
    private val eventExtras = extras.toMutableMap()
    /**
     * Long.MIN_VALUE means onLoadStart has not run; onLoaded and onError require a real stamp.
     */
    private var loadStartTime: Long = Long.MIN_VALUE
    /**
     * Number of onLoadStart calls so far; above zero marks the next load as a retry.
     */
    private var retryCount = 0
    /**
     * Each read calls adSourceProvider again, so events use the instance it returns at that
     * moment.
     */
    private val sourceId get() = adSourceProvider().placementId
    private val platformConfig get() = adSourceProvider().config
    /**
     * Read as each event is built, so setting it affects only events fired afterwards.
     */
    var configVersion: String? = null

    // Any exception thrown while collecting an event is logged, not propagated
    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            AdResultDispatcher.log("事件收集发生异常", e)
        }
    }

    /**
     * Reports an AdClosedAction, which sets the builder's click action, with adUnitRequestId as
     * its adId.
     */
    override fun onAdClicked() = runSafely {
        AdResultDispatcher.log(
            log = AdClickLog(placementId, adType, platformConfig.platform)
        )
        KanasEventHelper.report(
            exe = AdClosedAction(
                adType,
                placementId,
                eventExtras,
                platformConfig.adUnitRequestId,
                platformConfig.platform,
                sourceId,
                configVersion
            )
        )
    }

    override fun onAdClosed() = runSafely {
        // Banner and native closes report nothing; their show comes from onAdImpression.
        if (adType == AdType.BannerAd || adType == AdType.NativeAd) return@runSafely
        // Example: opened at elapsedRealtime 5_000 and closed at 35_000 gives 30_000 ms.
        val duration = SystemClock.elapsedRealtime() - openTime
        AdResultDispatcher.log(
            log = AdClosedLog(placementId, adType, platformConfig.platform)
        )
        KanasEventHelper.report(
            exe = ShowAction(
                platformConfig.platform,
                eventExtras,
                adType,
                placementId,
                platformConfig.adUnitRequestId,
                duration,
                sourceId,
                configVersion
            )
        )
    }

    override fun onAdImpression() = runSafely {
        if (adType == AdType.NativeAd || adType == AdType.BannerAd) {
            AdResultDispatcher.log(
                log = ShowLog(placementId, adType, platformConfig.platform)
            )
            KanasEventHelper.report(
                exe = ShowTask(
                    platformConfig.platform,
                    eventExtras,
                    adType,
                    placementId,
                    platformConfig.adUnitRequestId,
                    sourceId,
                    configVersion
                )
            )
        }
    }

    /**
     * Native opens are ignored, banner opens report a click, and other types restart openTime and
     * report a show.
     */
    override fun onAdOpened() = runSafely {
        if (adType == AdType.NativeAd){
            return@runSafely
        }
        // An opened banner is reported as a click
        if (adType == AdType.BannerAd) {
            AdResultDispatcher.log(
                log = AdClickLog(placementId, adType, platformConfig.platform)
            )
            KanasEventHelper.report(
                exe = AdClosedAction(
                    adType,
                    placementId,
                    eventExtras,
                    platformConfig.adUnitRequestId,
                    platformConfig.platform,
                    sourceId,
                    configVersion
                )
            )
            return@runSafely
        }
        openTime = SystemClock.elapsedRealtime()
        AdResultDispatcher.log(
            log = ShowLog(placementId, adType, platformConfig.platform)
        )
        KanasEventHelper.report(
            exe = ShowTask(
                platformConfig.platform,
                eventExtras,
                adType,
                placementId,
                platformConfig.adUnitRequestId,
                sourceId,
                configVersion
            )
        )
    }

    override fun onError(error: AdLoadError) = runSafely {
        // If onLoadStart never ran this throws; runSafely logs it and no failure event is
        // reported.
        require(loadStartTime != Long.MIN_VALUE) {
            "$adType onLoadStart 未被调用"
        }
        val cost = SystemClock.elapsedRealtime() - loadStartTime
        AdResultDispatcher.log("onAdLoadFailed $placementId,$adType cost:$cost error:${error.message}")
        KanasEventHelper.report(
            exe = LoadFailTask(adType, placementId, eventExtras, cost, error, configVersion = configVersion),
        )
    }

    override fun onLoadStart() = runSafely {
        // First call: retryCount 0, no flags. Second call: isRetryRequest true, retryRequestCount
        // 1. Nothing removes these flags, so later events carry them too.
        if (retryCount > 0) {
            eventExtras["isRetryRequest"] = true
            eventExtras["retryRequestCount"] = retryCount
        }
        AdResultDispatcher.log(
            log = LoadStartLog(placementId, adType)
        )
        KanasEventHelper.report(
            LoadStartTask(adType, placementId, eventExtras)
        )
        loadStartTime = SystemClock.elapsedRealtime()
        retryCount++
    }

    override fun onLoaded() = runSafely {
        require(loadStartTime != Long.MIN_VALUE) {
            "$adType onLoadStart 未被调用"
        }
        // Example: onLoadStart at 10_000 and onLoaded at 10_450 give a cost of 450 ms.
        val cost = SystemClock.elapsedRealtime() - loadStartTime
        AdResultDispatcher.log(
            log = LoadSuccessLog(placementId, adType, platformConfig.platform, cost)
        )
        // preload takes the instance's isReady at report time.
        KanasEventHelper.report(
            LoadSuccessTask(
                requestId = placementId,
                unitId = platformConfig.adUnitRequestId,
                durationMs = cost,
                params = eventExtras,
                adType = adType,
                platform = platformConfig.platform,
                version = sourceId,
                preload = adSourceProvider().isReady,
                extra = configVersion
            )
        )
    }

    /**
     * Rewarded close goes through onAdClosed, so its banner and native checks apply.
     */
    override fun onRewardedAdClosed() {
        onAdClosed()
    }

    override fun onRewardedAdOpened() {
        onAdOpened()
    }

    /**
     * Runs outside runSafely, so an exception here reaches the caller; durationMs counts from the
     * last openTime.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        AdResultDispatcher.log(
            log = RewardLog(placementId, adSourceProvider().config.platform)
        )
        KanasEventHelper.report(
            RewardTask(
                durationMs = SystemClock.elapsedRealtime() - openTime,
                params = eventExtras,
                requestId = adSourceProvider().config.adUnitRequestId,
                unitId = placementId,
                platform = adSourceProvider().config.platform,
                version = adSourceProvider().placementId,
                extra = configVersion
            )
        )
    }

}
