/*
 * KwaiAd is the single entry point of the ad SDK. initialize runs once and stores the application
 * context and configuration, which the lazily built Room database and the load calls depend on.
 * loadAdsBlocking fills a caller's list synchronously off the main thread through
 * FillAdToListSync. loadNativeAd takes a finished cached ad that matches the options, starts a
 * preload to refill the cache, and reports the outcome. Until initialize has run, loads return the
 * input list unchanged or null.
 */
package xyz.fenverio.ad

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.os.SystemClock

import androidx.annotation.Keep
import androidx.room.Room

import ads.config.AdEnvironment
import adsdk.api.load.AdOptions
import ads.platform.flags.AdFlags
import ads.platform.instance.AdInstance
import ads.platform.instance.NativeAdInstance
import adsdk.lib.core.api.platform.util.PlatformHelper
import adsdk.lib.core.api.platform.util.adError
import adsdk.lib.core.api.platform.util.adLog
import adsdk.lib.core.api.platform.util.adWarn
import ad.config.manager.AdActionHandler
import ad.config.manager.AdCacheManager
import ad.config.manager.AdConfigManager
import app.ad.showcount.AdShowCountDao
import app.ad.FillAdToListSync
import ad.load.AdProviderRegistry
import app.ad.params.LoadParams
import ad.analytics.events.KanasEventHelper

import app.feature.FeatureGate
import app.data.network.rpc.client.AdRpcServiceClient

import com.android.kwai.foundation.network.core.utils.NetLog
import com.android.kwai.foundation.network.interceptors.RpcLogInterceptor
import com.kwai.middleware.azeroth.Azeroth

import kotlinx.coroutines.runBlocking

import xyz.fenverio.ad.ads.BaseAd
import xyz.fenverio.ad.ads.NativeAd
import xyz.fenverio.ad.common.InitializationConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager
import xyz.fenverio.ad.internal.room.AdsDatabase

object KwaiAd {

    /**
     * Built on first access of adDao and reads appContext, so touching adDao before initialize
     * fails on the unset lateinit. Destructive fallback drops stored show counts whenever the
     * schema version changes without a migration.
     */
    private val database: Lazy<AdsDatabase> = lazy {
        Room.databaseBuilder(
            appContext,
            AdsDatabase::class.java,
            "xyz_ads_db"
        ).fallbackToDestructiveMigration().build()
    }

    /**
     * Every read goes through the same lazy holder, so all callers share one database instance.
     */
    val adDao: AdShowCountDao
        get() = database.value.getAdDao()

    lateinit var appContext: Context
        private set

    lateinit var initConfig: InitializationConfig
        private set

    var isInitialized = false
        private set

    /**
     * SDK 初始化入口
     */
    @Keep
    @JvmStatic
    @JvmOverloads
    @Throws(IllegalStateException::class)
    fun initialize(
        application: Application,
        config: InitializationConfig = buildDefaultConfig(),
        isDebug: Boolean = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
    ) {
        // Repeated calls change nothing, so the configuration from the first call stays in effect.
        if (isInitialized) return
        adLog {
            "KwaiAd SDK initializing..."
        }

        // The flag is set before the remaining setup steps run, so a call that re-enters during
        // setup also returns at the check above.
        isInitialized = true

        appContext = application
        initConfig = config

        val applicationStartTime = SystemClock.elapsedRealtime()

        // init flags
        NetLog.isDebug = isDebug
        // Ad flags follow test mode, while verbose logging follows the debug flag, which defaults
        // to the app's debuggable bit.
        AdFlags.enabled = config.isTestMode
        AdFlags.verbose = isDebug

        // init network
        AdRpcServiceClient.addInterceptor(RpcLogInterceptor())

        // init platform
        PlatformHelper.init(application)

        // PlatformHelper is initialised before the config manager and provider registry are set
        // up.
        AdConfigManager.register()

        // init provider
        AdProviderRegistry.initialize(application, config)
    }

    /**
     * Used as a default argument, so it runs whenever the caller omits config, even if the SDK is
     * already initialised. Any failure reading Azeroth surfaces as IllegalStateException, which is
     * why initialize declares it.
     */
    fun buildDefaultConfig() = try {
        val commonParams = Azeroth.get().commonParams
        InitializationConfig(
            "MV_MASTER",
            commonParams.getDeviceId(),
            FeatureGate.isEnabled(),
            when {
                // A test environment maps to Debug, and everything else maps to Online.
                commonParams.isTestEnv() -> AdEnvironment.Debug
                else -> AdEnvironment.Online
            },
        )
    } catch (e: Exception) {
        throw IllegalStateException("\u65e0\u6cd5\u4ece Azeroth \u83b7\u53d6\u76f8\u5173\u914d\u7f6e\u4fe1\u606f", e)
    }

    /**
     * 阻塞当前线程加载广告, 不可在主线程调用
     *
     * @param adUnitId 广告位
     * @param adList 已加载的广告列表, SDK 未初始化时原样返回
     * @param timeoutMillis 超时时间, 默认 -1
     */
    fun <AD : BaseAd<*>, T> loadAdsBlocking(
        adUnitId: String?,
        adList: List<T>,
        loader: (String, Int, Long) -> AD,
        callback: (AD) -> T,
        timeoutMillis: Long = -1,
        waitForAll: Boolean = true,
        needCountExt: Int = 0
    ): List<T> {
        if (!isInitialized) {
            return adList
        }

        // Blocking the main looper would freeze the UI. Threads without a looper have a null
        // myLooper and pass this check.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw IllegalThreadStateException("error you can't call in main thread")
        }

        // Parks the caller until fill completes. Note the argument order: needCountExt comes
        // before waitForAll here.
        return runBlocking {
            FillAdToListSync(
                adUnitId,
                adList,
                loader,
                callback,
                timeoutMillis,
                needCountExt,
                waitForAll
            ).fill()
        }
    }

    fun loadNativeAd(
        adUnitId: String,
        adParams: AdOptions.FullScreenLoadParams,
        events: Map<String, Any>
    ): NativeAd? {

        if (!isInitialized) {
            adWarn {
                "ad sdk \u672a\u521d\u59cb\u5316\u5b8c\u6210"
            }
            return null
        }

        // The version defaults to the cached config version and is replaced by the ad's own
        // version when a cached ad is taken.
        var adInstance: AdInstance? = null
        var adVersion = AdConfigManager.getCachedVersion()
        var remainNum = 0
        AdCacheManager.remove()
        // Lookup and removal share one lock, so callers synchronised on AdCacheManager cannot take
        // the same cached entry.
        synchronized(AdCacheManager) {
        val currentFlow = AdCacheManager.cacheMap.get(adUnitId)
        if (currentFlow != null) {
            val targetFlow =
                currentFlow
                    .filter {
                        // Only completed loads with options equal to adParams qualify. Pending
                        // loads are skipped, and the first match wins.
                        it.second.isCompleted && it.first == adParams
                    }
                    .map { it.second }
            val deferredResult = targetFlow.getOrNull(0)
            if (deferredResult != null) {
                // 取出的广告从缓存中移除
                currentFlow.removeAll { (_, deferred) ->
                    deferred == deferredResult
                }
                // If the deferred finished with an exception, or its value is not an AdInstance,
                // the result becomes null instead of throwing.
                adInstance = runCatching {
                    deferredResult.getCompleted() as AdInstance
                }.getOrNull()
            }
        }
        }
        // Counted after the hit was removed and before the new preload is queued.
        remainNum = AdCacheManager.getCachedCount(adUnitId)
        // A preload is queued on every initialised call, hit or miss, to refill the cache.
        AdLoadManager.loadToCache(
            LoadParams(
                adUnitId = adUnitId,
                context = appContext,
                eventExtras = events,
                adOptions = adParams,
                isPreload = true
            )
        )
        val result = if (adInstance != null) {
            adVersion = adInstance.config.version
            // A non-native instance is still removed from the cache but yields null.
            if (adInstance is NativeAdInstance) {
                NativeAd.create(
                    adUnitId,
                    adParams,
                    events,
                    adInstance
                )
            } else {
                adError {
                    "expected NativeAd, but was ${adInstance::class.simpleName}."
                }
                null
            }
        } else {
            null
        }
        // Reported on every initialised call, including misses, where the reported ad is null.
        KanasEventHelper.report(
            AdActionHandler(
                nativeAd = result,
                adUnitId = adUnitId,
                count = remainNum,
                version = adVersion
            )
        )
        return result
    }

    @Throws(AdLoadError::class)
    fun warmUp() {

    }

}
