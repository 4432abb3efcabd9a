/*
 * Bridges a rewarded-ad load callback to a coroutine continuation. A failure resumes it with a
 * converted load error, and a success wraps the rewarded ad with the platform config as a
 * RewardedAd2 and resumes with that.
 */
package xyz.fenverio.ad.admob

import ad.result.dispatch.AdResultDispatcher
import android.content.Context
import app.ad.adapter.ads.RewardedAd2
import ads.platform.instance.AdInstance
import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

class AdmobFullScreenCallback(
  private val rewarded: RewardedAd,
  private val emitter: CancellableContinuation<AdInstance>,
  context: Context,
  private val config: AdPlatformConfig
) : RewardedAdLoadCallback() {

  override fun onRewardedAdFailedToLoad(code: Int) {
    // AdResultDispatcher.toLoadError maps the numeric code to an error value.
    AdResultDispatcher.dispatch(emitter, Result.failure(AdResultDispatcher.toLoadError(code)))
  }

  override fun onRewardedAdLoaded() {
    // The wrapper pairs the ad given to the constructor with the config, because the success
    // callback itself carries no ad.
    val rewardedAd2 = RewardedAd2(rewarded, config)
    AdResultDispatcher.dispatch(emitter, Result.success(rewardedAd2))
  }
}
