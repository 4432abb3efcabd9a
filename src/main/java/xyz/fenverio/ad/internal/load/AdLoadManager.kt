/*
 * Loads ads by ad unit id. loadSync and loadToCache look up the unit's config and fill in default
 * options, then start one or more loads through loadInternalAsync. Each running AdLoadTask is
 * tracked in a per-unit list in mLoadingTaskMap, and a task removes itself from that list when its
 * Deferred completes. If the cache holds fewer ads than the config's preloadNum, the extra loads
 * are handed to AdCacheManager. A caller that arrives while a unit's list is non-empty reuses the
 * first running task instead of starting new loads, and clearLoadingAds destroys every tracked
 * task.
 */
package xyz.fenverio.ad.internal.load

import androidx.annotation.Keep
import app.ad.params.LoadParams
import ad.load.AdLoadTask
import ad.load.DeferredCompletionHandler
import ads.platform.type.AdType
import ads.platform.instance.AdInstance
import adsdk.api.load.AdOptions
import adsdk.api.load.AdPosition
import app.ads.config.AdSizeType
import ad.config.manager.AdCacheManager
import ad.config.manager.AdConfigManager
import ad.config.manager.AdCoroutineScope
import ad.result.dispatch.AdResultDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

@Keep
object AdLoadManager {

    /**
     * Keyed by adUnitId. A non-empty list means loads for that unit are in flight. loadSync,
     * loadToCache and the completion handlers in loadInternalAsync all read or change the same
     * lists.
     */
    private val mLoadingTaskMap = mutableMapOf<String, ArrayList<AdLoadTask>>()

    /**
     * Chooses default AdOptions by ad type. Any type other than the four listed throws
     * IllegalStateException; loadSync passes this to its caller, while loadToCache catches and
     * logs it.
     */
    fun getAdOption(config: AdConfig): AdOptions {
        return when (config.adType) {
            AdType.RewardedAd -> AdOptions.PreloadLoadParams(false)
            AdType.InterstitialAd -> AdOptions.RewardLoadParams(false)
            AdType.NativeAd -> AdOptions.FullScreenLoadParams(AdPosition.TopRight, false, AdSizeType.Unknown)
            AdType.BannerAd -> AdOptions.DefaultLoadParams(false)
            else -> throw IllegalStateException("unsupported  type : ${config.adType}")
        }

    }

    fun loadInternalAsync(
        config: AdConfig,
        loadParams: LoadParams,
        loadingTasks: ArrayList<AdLoadTask>
    ): Deferred<AdInstance> {
        // The task is added to the list before its coroutine starts, so a loadSync or loadToCache
        // call for the same unit already sees a load in progress.
        val loadTask = AdLoadTask(config, loadParams)
        loadingTasks.add(loadTask)
        // The load runs in GlobalScope on the Main dispatcher, so cancelling the caller of
        // loadSync does not cancel the load itself.
        loadTask.adDeferred = GlobalScope.async(Dispatchers.Main) {
            loadTask.loadInternalAsync(loadParams)
        }
        loadTask.adDeferred!!.invokeOnCompletion(DeferredCompletionHandler(loadTask))

        // Completion handlers run on success, failure or cancellation, so the task always leaves
        // the list. When the list becomes empty again, the next call for this unit starts fresh
        // loads.
        loadTask.adDeferred!!.invokeOnCompletion { _ ->
            AdResultDispatcher.log { "AdLoadManager loadInternalAsync ${loadParams.adUnitId} finished $config" }
            loadingTasks.remove(loadTask)
        }

        return loadTask.adDeferred!!
    }

    /**
     * Destroys every tracked task for every unit and then drops all lists, so later calls create
     * new, empty lists.
     */
    fun clearLoadingAds() {
        mLoadingTaskMap.forEach { map ->
            map.value.forEach {
                AdResultDispatcher.log { "AdLoadManager clearPreloadedAds" }
                it.destroy()
            }
        }
        mLoadingTaskMap.clear()
    }



    /**
     * Example: preloadNum 3 with 1 cached ad runs the loop twice. The first load has isPreload
     * false and is awaited and returned. The second has isPreload true and goes to the cache. The
     * same loadParams object is passed to every load while its isPreload flag is switched.
     */
    suspend fun <T : AdInstance> loadSync(loadParams: LoadParams): T? {
        KwaiAd.warmUp()
        val adUnitId = loadParams.adUnitId
        AdResultDispatcher.log { "AdLoadManager loadSync $adUnitId is load start ..." }
        // getOrPut creates and stores an empty list the first time a unit is seen.
        val loadingTasks = mLoadingTaskMap.getOrPut(adUnitId, { arrayListOf() })
        if (loadingTasks.isEmpty()) {
            val config = AdConfigManager.getAdConfigByUnitId(adUnitId)
                ?: throw AdLoadError.NoConfig
            if (config.isEnable) {
                if (loadParams.adOptions == null) {
                    loadParams.adOptions = getAdOption(config)
                }
            } else {
                throw AdLoadError.NotEnable
            }
            /**
             * 根据缓存计算是否需要缓存
             */
            val cacheSize = AdCacheManager.getCachedCount(adUnitId)
            var mainAd: Deferred<AdInstance>? = null
            // Because cacheSize is below preloadNum here, the range 1..(preloadNum - cacheSize)
            // has at least one element, so mainAd is always set.
            if (cacheSize < config.preloadNum) {
                AdResultDispatcher.log {
                    "AdLoadManager loadSync $adUnitId loading online and should save to cache because cacheNumber $cacheSize " +
                            " capacity is ${config.preloadNum}"
                }
                for (index in 1..(config.preloadNum - cacheSize)) {
                    if (mainAd == null) {
                        //第一个 正常请求
                        loadParams.isPreload = false
                        mainAd = loadInternalAsync(config, loadParams, loadingTasks)

                    } else {
                        //缓存请求
                        loadParams.isPreload = true
                        AdCacheManager.add(
                            config.adUnitId,
                            loadInternalAsync(config, loadParams, loadingTasks),
                            loadParams.adOptions!!
                        )
                    }
                }
            } else {
                // When the cache is already full (e.g. preloadNum 2, cached 2), only one load
                // starts, and its result is not added to the cache.
                AdResultDispatcher.log {
                    "AdLoadManager loadSync $adUnitId loading online and cache limit is ${config.preloadNum} " +
                            "current cache size is $cacheSize but cache not handle it because options not matching"
                }
                mainAd = loadInternalAsync(config, loadParams, loadingTasks)
            }
            return mainAd?.let { it.await() as T }
        } else {
            AdResultDispatcher.log {
                "AdLoadManager loadSync $adUnitId is loading now, please wait and we not reloading it at this time"
            }
            // Joins the first task in the list, which may be a preload task, rather than starting
            // another load.
            return loadingTasks[0].await() as T
        }

    }

    /**
     * Fire and forget: every load started here has isPreload true and goes to the cache, and
     * nothing is returned. Any error, including the IllegalArgumentException from requireNotNull
     * when no config exists, is caught and logged.
     */
    fun loadToCache(loadParams: LoadParams) {
        AdCoroutineScope.launch {
            val adUnitId = loadParams.adUnitId
            AdResultDispatcher.log { "AdLoadManager loadToCache $adUnitId is load start ..." }
            val loadingTasks = mLoadingTaskMap.getOrPut(adUnitId, { arrayListOf() })
            if (loadingTasks.isNotEmpty()) {
                AdResultDispatcher.log {
                    "AdLoadManager loadToCache $adUnitId is loading now, please wait and we not reloading it at this time"
                }
            } else {
                val config = AdConfigManager.getAdConfigByUnitId(adUnitId)
                try {
                    KwaiAd.warmUp()
                    requireNotNull(config)
                    if (config.isEnable) {
                        if (loadParams.adOptions == null) {
                            loadParams.adOptions = getAdOption(config)
                        }
                    } else {
                        throw AdLoadError.NotEnable
                    }
                    val cacheSize = AdCacheManager.getCachedCount(adUnitId)
                    if (cacheSize < config.preloadNum) {
                        AdResultDispatcher.log {
                            "AdLoadManager loadToCache $adUnitId loading online and should save to cache because cacheNumber $cacheSize " +
                                    " capacity is ${config.preloadNum}"
                        }
                        // Example: preloadNum 3 with an empty cache starts three cached loads.
                        for (index in 1..(config.preloadNum - cacheSize)) {
                            //预加载
                            loadParams.isPreload = true
                            AdCacheManager.add(
                                config.adUnitId,
                                loadInternalAsync(config, loadParams, loadingTasks),
                                loadParams.adOptions!!
                            )
                        }
                    } else {
                        AdResultDispatcher.log {
                            "AdLoadManager loadToCache $adUnitId not load because limit is ${config.preloadNum}" +
                                    " current cache size is $cacheSize"
                        }

                    }
                } catch (e: Throwable) {
                    AdResultDispatcher.log("AdLoadManager loadToCache $adUnitId load error: $e  $loadParams ")
                }
            }
        }


    }
}
