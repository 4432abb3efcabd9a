/*
 * Bridges a banner load to a suspended caller: whichever of onLoaded or onError fires becomes a
 * Result that is passed, with the continuation, to AdResultDispatcher.
 */
package app.ad.listener

import android.content.Context
import app.ad.adapter.ads.AdMobBanner
import ads.platform.instance.AdInstance
import ad.result.dispatch.AdResultDispatcher
import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.ads.AdView
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import app.ad.sdk.config.holder.AdLoadListenerHolder
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * adapter is the loaded banner view and is read only in onLoaded, for the success result.
 */
class AdLoadListener(
  private val adapter: AdView,
  private val wrapper: AdLoadListenerHolder,
  private val callback: CancellableContinuation<AdInstance>,
  context: Context,
  private val config: AdPlatformConfig,
) : KwaiAdListener() {

  /**
   * Both outcomes go to AdResultDispatcher.dispatch as a Result: success carries a new AdMobBanner, failure the
   * AdLoadError; context is not kept.
   */
  override fun onLoaded() {
    // The wrapper reuses the same AdView, holder and config this listener was built with, so no
    // new banner view is created here.
    val bridgeView = AdMobBanner(adapter, wrapper, config)
    AdResultDispatcher.dispatch(callback, Result.success(bridgeView))
  }

  override fun onError(error: AdLoadError) {
    AdResultDispatcher.dispatch(callback, Result.failure(error))
  }
}
