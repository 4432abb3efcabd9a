/*
 * Turns listener callbacks into the result of a suspended load: a successful load resumes the
 * waiting coroutine with the ad, and an error resumes it with that exception.
 */
package xyz.fenverio.ad.ads

import ad.result.dispatch.AdResultDispatcher
import kotlinx.coroutines.CancellableContinuation
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationListener(val cont: CancellableContinuation<NativeAd>, val ad:NativeAd) : KwaiAdListener() {
    override fun onError(error: AdLoadError) {
        // Callbacks that arrive once the continuation is no longer active are dropped, because a
        // second resume would throw.
        if (!cont.isActive) return
        cont.resumeWithException(error)
    }

    override fun onLoaded() {
        if (!cont.isActive){
            AdResultDispatcher.log("native ad loaded 被重复调用！")
            return
        }
        cont.resume(ad)
    }
}
