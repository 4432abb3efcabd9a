/*
 * Caches ad loads per ad unit id as (request options, Deferred instance) pairs for use across
 * threads. Each public call first runs remove(), dropping cancelled, failed and invalid entries.
 * add stores a pending load, and get takes out the first entry with equal options and awaits it.
 * Lists are edited as copies under the object lock and then stored back into the map.
 */
package ad.config.manager

import app.ad.sdk.listener.AdLoadListener
import ad.analytics.events.ConfigTask
import ad.analytics.events.KanasEventHelper
import ads.platform.instance.AdInstance
import adsdk.api.load.AdOptions
import kotlinx.coroutines.Deferred
import adsdk.lib.core.api.platform.util.adLog
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap

internal object AdCacheManager {
  internal val cacheMap = ConcurrentHashMap<String, Vector<Pair<AdOptions, Deferred<AdInstance>>>>()
  private val listeners = mutableMapOf<String, MutableList<AdLoadListener>>()

  /**
   * 获取指定 [adUnitId] 的广告数量.同时也起到清除过期的广告的作用.
   * 这个方法可以在非协程中调用.
   */
  fun getCachedCount(adUnitId: String): Int {
    // Pruning first keeps expired ads out of the count, while loads still in progress are counted.
    remove()
    return cacheMap[adUnitId]?.size ?: 0
  }

  /**
   * 获取指定 [adUnitId] 的广告.
   * 若没有符合 [options] 的广告,则返回 null.
   */
  suspend fun <T : AdInstance> get(adUnitId: String, options: AdOptions): T? {
    remove()
    var deferred: Deferred<AdInstance>? = null
    // Lookup and removal share the lock with add and remove, so one cached entry is handed to at
    // most one caller.
    synchronized(this) {
    val instances = cacheMap[adUnitId] ?: return null
    val clone = Vector(instances)
    val iterator = clone.iterator()
    while (iterator.hasNext()) {
      val next = iterator.next()
      if (next.first == options) {
        deferred = next.second
        iterator.remove()
        break
      }
    }
    cacheMap[adUnitId] = clone
    }

    // Awaiting happens after the lock is released, so a slow load does not block other cache
    // calls; an await failure is logged and yields null.
    return try {
      if (deferred == null) {
        adLog("AdCacheManager $adUnitId deferred is null")
      } else {
        adLog { "AdCacheManager $adUnitId deferred is not null is await on it" }
      }
      (deferred?.await() as T).also {
        it.setPaused(true)
      }
    } catch (e: Throwable) {
      adLog("AdCacheManager $adUnitId deferred await meet something wrong :${e.message}")
      null
    }
  }

  fun <T : AdInstance> add(adUnitId: String, deferred: Deferred<T>, options: AdOptions) {
    remove()
    synchronized(this) {
    val list = cacheMap.getOrPut(adUnitId) { Vector() }

    // A Deferred that is already stored makes add return at once, without adding it again or
    // notifying listeners.
    list.forEach {
      if (it.second == deferred) {
        adLog { "we have the same item already!" }
        return
      }
    }

    list.add(options to deferred)
    }
    listeners[adUnitId]?.forEach { it.invoke(adUnitId) }
  }

  /**
   * 移除失效的缓存.
   */
  fun remove() {
    synchronized(this) {
    cacheMap.forEach { (adUnitId, _) ->
      val instances = cacheMap[adUnitId] ?: Vector()
      val clone = Vector(instances)
      val iterator = clone.iterator()
      while (iterator.hasNext()) {
        val ad = iterator.next().second
        // Unfinished loads stay; a finished one is kept only while its instance reports valid.
        if (ad.isCompleted) {
          runCatching {
            // getCompleted 方法调用时, 若有异常会抛出来.
            val instance = ad.getCompleted()
            val enable = instance.isValid()
            if (!enable) {
              iterator.remove()
              val config = instance.getConfig()
              val placementId = instance.getPlacementId()
              KanasEventHelper.report(ConfigTask(adUnitId, config, placementId))
              instance.destroy()
            }
          }.onFailure {
            adLog("remove failed", it)
            iterator.remove()
          }
        } else if (ad.isCancelled) {
          iterator.remove()
        }
      }

      cacheMap[adUnitId] = clone
    }
    }
  }
}
