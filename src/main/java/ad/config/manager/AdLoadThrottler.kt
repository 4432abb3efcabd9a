/*
 * Throttles loads per ad unit id: a load within loadIntervalTime of the last accepted one throws,
 * and only accepted loads update the stored time.
 */
package ad.config.manager

import android.os.SystemClock
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

object AdLoadThrottler {

  private val lastLoadTimes = mutableMapOf<String, Long>()

  @Throws(AdLoadError::class)
  fun checkLoadInterval(config: AdConfig) {
    lastLoadTimes[config.adUnitId]?.let { lastLoadTime ->
      if (config.loadIntervalTime > 0) {
        val timeDiff = SystemClock.elapsedRealtime() - lastLoadTime
        // Example: interval 5000 and last load at 10000, so a call at 12000 throws, while one at
        // 16000 passes and stores 16000.
        if (timeDiff < config.loadIntervalTime) {
          throw AdLoadError.AdRequestThrottled(timeDiff, config.loadIntervalTime)
        } else {
          lastLoadTimes[config.adUnitId] = SystemClock.elapsedRealtime()
        }
      }
    } ?: kotlin.run {
      lastLoadTimes[config.adUnitId] = SystemClock.elapsedRealtime()
    }
  }
}
