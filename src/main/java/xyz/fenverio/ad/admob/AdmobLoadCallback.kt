/*
 * Resumes a suspended interstitial load. Errors pass straight through as a failure. A successful
 * load wraps the constructor's interstitial ad, listener holder and config into an
 * InterstitialAd2, which becomes the success value of the continuation.
 */
package xyz.fenverio.ad.admob

import android.content.Context
import ad.result.dispatch.AdResultDispatcher
import app.ad.adapter.ads.InterstitialAd2
import app.ad.sdk.config.holder.AdLoadListenerHolder
import ads.platform.instance.AdInstance
import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.ads.InterstitialAd
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

class AdmobLoadCallback(
  private val interstitial: InterstitialAd,
  private val loadListenerHolder: AdLoadListenerHolder,
  private val emitter: CancellableContinuation<AdInstance>,
  context: Context,
  private val config: AdPlatformConfig
) : KwaiAdListener() {
  override fun onError(e: AdLoadError) {
    // The error already arrives as an AdLoadError, so unlike the code-based callbacks it needs no
    // conversion.
    AdResultDispatcher.dispatch(emitter, Result.failure(e))
  }

  override fun onLoaded() {
    val interstitialAd2 = InterstitialAd2(
      interstitial,
      loadListenerHolder,
      config
    )
    // The wrapper is fully built before dispatch, so the resumed caller receives a ready instance.
    AdResultDispatcher.dispatch(emitter, Result.success(interstitialAd2))
  }
}
