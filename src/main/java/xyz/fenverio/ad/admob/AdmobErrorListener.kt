/*
 * Turns a load failure reported through the adapter-based listener into a failed result on a
 * suspended coroutine continuation, and ignores close events.
 */
package xyz.fenverio.ad.admob

import ad.result.dispatch.AdResultDispatcher
import app.ad.adapter.AdListenerAdapter
import app.ad.sdk.config.holder.AdLoadListenerHolder
import ads.platform.instance.AdInstance
import kotlinx.coroutines.CancellableContinuation
import xyz.fenverio.ad.common.listeners.KwaiAdListener

internal class AdmobErrorListener(
  private val emitter: CancellableContinuation<AdInstance>,
  holder: AdLoadListenerHolder,
  listener: KwaiAdListener
) : AdListenerAdapter(listener) {

  override fun onAdFailedToLoad(errorCode: Int) {
    // AdResultDispatcher.toLoadError converts the integer code to an error before the waiting
    // caller resumes with a failure.
    AdResultDispatcher.dispatch(emitter, Result.failure(AdResultDispatcher.toLoadError(errorCode)))
  }

  override fun onAdClosed() {
    // nothing to do
  }
}
