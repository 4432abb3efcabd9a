/*
 * Builds a cache-hit log line whose elapsed time is measured when the message is invoked, not when
 * it is constructed.
 */
package xyz.fenverio.ad.ads

import android.os.SystemClock

class CacheCostMessage(
  private val adUnitId: String,
  private val startTime: Long
) : () -> Any {

  override fun invoke(): Any {
    return "BaseAd This ad ：$adUnitId, get from cache and cost：${SystemClock.elapsedRealtime() - startTime} ms"
  }
}
