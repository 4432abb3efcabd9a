package xyz.fenverio.ad.admob

import ad.result.dispatch.AdResultDispatcher
import android.content.Context
import app.ad.adapter.ads.RewardedAd2
import ads.platform.instance.AdInstance
import kotlinx.coroutines.CancellableContinuation
import e.l.b.e.a.x.c
import e.l.b.e.a.x.e_2
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

class AdmobFullScreenCallback(
  private val rewarded: c,
  private val emitter: CancellableContinuation<AdInstance>,
  context: Context,
  private val config: AdPlatformConfig
) : e_2() {

  /**
   * The Int overload reports a failed load by code. The no-argument overload below reports a
   * loaded rewarded ad.
   */
  override fun a(code: Int) {
    AdResultDispatcher.dispatch(emitter, Result.failure(AdResultDispatcher.toLoadError(code)))
  }

  override fun a() {
    val rewardedAd2 = RewardedAd2(rewardedInstance = rewarded, config = config)
    AdResultDispatcher.dispatch(emitter, Result.success(rewardedAd2))
  }
}
