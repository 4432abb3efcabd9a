/*
 * Receives a loaded unified native ad and resumes the waiting coroutine with it, wrapped as
 * NativeAd2 together with the listener holder and config. This class handles only the loaded
 * callback.
 */
package xyz.fenverio.ad.admob

import ad.result.dispatch.AdResultDispatcher
import android.content.Context
import app.ad.adapter.ads.NativeAd2
import app.ad.sdk.config.holder.AdLoadListenerHolder
import adsdk.api.load.AdOptions
import ads.platform.instance.AdInstance
import kotlinx.coroutines.CancellableContinuation
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

class AdmobSdkInitListener(
  private val holder: AdLoadListenerHolder,
  private val emitter: CancellableContinuation<AdInstance>,
  context: Context,
  private val config: AdPlatformConfig,
  loadParams: AdOptions.FullScreenLoadParams
) : com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

  /**
   * The parameter named status is the loaded native ad object itself, and it goes straight into
   * the wrapper.
   */
  override fun onUnifiedNativeAdLoaded(status: com.google.android.gms.ads.formats.UnifiedNativeAd) {
    AdResultDispatcher.dispatch(
      emitter,
      Result.success(NativeAd2(status, holder, config))
    )
  }
}
