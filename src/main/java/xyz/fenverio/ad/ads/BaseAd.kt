/*
 * Shared base for ad types. It owns a listener holder preloaded with an event collector, a show
 * counter and a cache-refresh listener. Its suspend loader records the config version, requires a
 * config for the unit, optionally enforces a load interval, and then tries the cache before
 * falling back to a fresh load through AdLoadManager. Subclasses supply the source name, the
 * delegate and the load state.
 */
package xyz.fenverio.ad.ads

import ad.result.dispatch.AdResultDispatcher
import android.content.Context
import android.os.SystemClock
import androidx.annotation.Keep
import app.ad.sdk.config.holder.AdLoadListenerHolder
import adsdk.api.load.AdOptions
import ads.platform.instance.AdInstance
import ad.config.manager.AdCacheManager
import ad.config.manager.AdConfigManager
import ad.config.manager.AdLoadThrottler
import app.ad.counter.ShowCounterListener
import ad.analytics.events.AdEventListener
import ad.load.CacheRefreshListener
import app.ad.params.LoadParams
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

/**
 * Base class for all ads.
 */
@Keep
abstract class BaseAd<ADOPTION : AdOptions>(
  var mContext: Context,
  var mAdUnitId: String,
  var mAdOptions: ADOPTION,
  var mEventExtras: Map<String, Any> = emptyMap()
) {
  abstract val mAdSource: String?
  internal val mInternalAdListenerDispatcher = AdLoadListenerHolder()
  fun getMInternalAdListenerDispatcher() = mInternalAdListenerDispatcher

  /**
   * collects the ad's events
   */
  private val adEventCollector = AdEventListener(mAdUnitId, mAdOptions.sourceId, mEventExtras) {
    // The collector gets the delegate through this lambda, so it sees whatever getDelegate returns
    // at the moment it asks.
    getDelegate()
  }

  internal var mKwaiShowCounterListener: ShowCounterListener? = ShowCounterListener(mAdUnitId)

  internal var mAutoLoadListener: CacheRefreshListener? = CacheRefreshListener(
    adUnitId = mAdUnitId,
    context = mContext,
    extras = mEventExtras,
    adOptions = mAdOptions
  )

  /**
   * This runs after the property initializers above, so all three listeners already exist and the
   * !! checks here cannot fail.
   */
  init {
    mInternalAdListenerDispatcher.listeners.add(adEventCollector)
    mInternalAdListenerDispatcher.listeners.add(mKwaiShowCounterListener!!)
    mInternalAdListenerDispatcher.listeners.add(mAutoLoadListener!!)
  }

  /**
   * get the delegate AdInstance.
   */
  abstract fun <T : AdInstance> getDelegate(): T

  internal open suspend fun loadSync() {
    // Synchronous loading is rejected unless a subclass overrides this.
    throw IllegalAccessException("BaseAd $mAdUnitId is not support lodSync")
  }

  internal suspend fun <T : AdInstance> loadAdDelegate(
    adUnitId: String,
    adOptions: AdOptions,
    ignorePreload: Boolean = true
  ): T {
    // The cached version is set first, so events still carry a version if the lookup below throws
    // NoConfig.
    adEventCollector.configVersion = AdConfigManager.getCachedVersion()
    val config = AdConfigManager.getAdConfigByUnitId(adUnitId) ?: throw AdLoadError.NoConfig
    adEventCollector.configVersion = config.version
    // Passing ignorePreload as false skips the interval check.
    if (ignorePreload) AdLoadThrottler.checkLoadInterval(config)

    val start = SystemClock.elapsedRealtime()
    val delegate = AdCacheManager.get<T>(adUnitId, adOptions)
    if (delegate != null) {
      AdResultDispatcher.log(message = CacheCostMessage(adUnitId, start))
      return delegate
    }
    if (adOptions.cacheOnly) {
      // cache-only mode and no cached ad was found
      throw AdLoadError.CacheOnlyButNoCache(adUnitId, adOptions)
    }
    // Fresh loads use KwaiAd's application context and no extras. A null result throws
    // IllegalArgumentException from requireNotNull before the unchecked cast to T.
    return requireNotNull(
      AdLoadManager.loadSync(
        loadParams =
        LoadParams(
          adUnitId,
          KwaiAd.appContext,
          emptyMap(),
          adOptions
        )
      )
    ) as T
  }

  abstract fun load(listener: KwaiAdListener? = null)

  abstract fun isLoadSuccess(): Boolean
  val isLoadSuccess: Boolean @JvmName("loadSuccess") get() = isLoadSuccess()

  abstract val isLoadCompleted: Boolean

  abstract val isLoading: Boolean

  abstract val isLoadError: Boolean

  abstract fun destroy()
}
