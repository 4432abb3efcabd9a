/*
 * Preloads ads into the SDK cache when an activity that implements AdUnitProvider is created.
 * registerCallbacks fills the strategy map and hooks the activity lifecycle. For each slot of the
 * new activity, preload looks up the strategy by the slot's adFlag, logs the call, and asks the
 * strategy whether to load. If the strategy agrees, it builds the load options and hands them to
 * AdLoadManager.
 */
package app.ad.preload

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.ArrayMap
import app.ad.params.LoadParams
import app.AppContext
import app.ad.host.AdUnitProvider
import app.ad.loader.AdManager
import app.mv.util.Analytics
import app.lifecycle.ActivityCallbackAdapter
import app.mv.template.TemplateAdSlot
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.internal.load.AdLoadManager

object AdPreloader {
    /** The form the callers use, Java (a static field) and Kotlin alike. */
    @JvmField
    val instance: AdPreloader = this

    /**
     * Keyed by TemplateAdSlot.adFlag. It is empty until registerCallbacks runs, and until then
     * preload returns without doing anything.
     */
    val strategies = mutableMapOf<Int, PreloadStrategy>()

    class PreloadActivityCallbacks : ActivityCallbackAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Activities that are not AdUnitProviders, or that return a null slot array, trigger
            // no preload.
            val adUnitProvider = activity as? AdUnitProvider
            adUnitProvider?.adUnits?.forEach { adUnit ->
                AdPreloader.preload(adUnit, adUnit.buildLogParams(adUnit))
            }
        }
    }

    fun preload(adUnit: TemplateAdSlot, params: ArrayMap<String, Any>) {
        // A slot whose flag has no strategy returns before any event is logged. A strategy that is
        // not a BasePreloadStrategy makes this cast throw.
        val strategy = (strategies[adUnit.adFlag] ?: return) as BasePreloadStrategy
        val canShowAd = AdManager.isAdGloballyEnabled()
        val adConfig = AdManager.isAdEnabledFor(adUnit.id)
        val logParams = ArrayMap<String, Any>()
        logParams["canShowAd"] = canShowAd
        logParams["adConfig"] = adConfig
        logParams["adUnitId"] = adUnit.id
        // AD_PRELOAD_CALLED is logged for every slot that has a strategy, whether or not it is
        // then loaded.
        Analytics.logEvent("Click", "AD_PRELOAD_CALLED", logParams)
        // isPreloadEnabled runs first, and shouldPreload runs only when it returns true.
        if (strategy.isPreloadEnabled(adUnit) && strategy.shouldPreload(adUnit)) {
            // The ad flags are read a second time for the success event, so these values can
            // differ from the ones in the first event.
            val canShowAd2 = AdManager.isAdGloballyEnabled()
            val adConfig2 = AdManager.isAdEnabledFor(adUnit.id)
            val logParams2 = ArrayMap<String, Any>()
            logParams2["canShowAd"] = canShowAd2
            logParams2["adConfig"] = adConfig2
            logParams2["adUnitId"] = adUnit.id
            Analytics.logEvent("Click", "AD_PRELOAD_CALLED_SUCCESS", logParams2)
            val context = AppContext.getApplication()
            val unitId = adUnit.id
            val logParams3 = adUnit.buildLogParams(adUnit, params)
            val loadParams = strategy.buildLoadParams(adUnit)
            // When the SDK is not initialized, the load is skipped without any log, although the
            // success event has already been sent.
            if (KwaiAd.isInitialized) {
                try {
                    AdLoadManager.loadToCache(LoadParams(unitId, context, logParams3, loadParams))
                } catch (e: Throwable) {
                    // Preloading is best effort; failures are ignored.
                }
            }
        }
    }

    fun registerCallbacks(application: Application) {
        // Each key must equal the adFlag of the slots that the strategy serves. Calling this twice
        // registers a second lifecycle callback.
        strategies[2] = StandardPreloadStrategy()
        strategies[3] = RewardPreloadStrategy()
        strategies[0] = NativeFeedPreloadStrategy()
        strategies[1] = SaveRewardPreloadStrategy()
        application.registerActivityLifecycleCallbacks(PreloadActivityCallbacks())
    }
}
