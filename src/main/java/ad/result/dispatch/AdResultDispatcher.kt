package ad.result.dispatch

import android.os.SystemClock
import android.util.Log
import ads.platform.AdPlatform
import ads.platform.instance.AdInstance
import kotlinx.coroutines.CancellableContinuation
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * The ad layer's log, and the hand-over of a platform's load result to the coroutine waiting for it.
 */
object AdResultDispatcher {
    private const val TAG = "KwaiAd"

    fun log(message: String, e: Throwable? = null) {
        Log.d(TAG, message, e)
    }

    /** The message is built only when logged. */
    fun log(message: () -> Any) {
        Log.d(TAG, message().toString())
    }

    fun log(e: Throwable? = null, log: () -> Any) {
        Log.d(TAG, log().toString(), e)
    }

    /**
     * Resumes the waiting load with the platform's result; a load that was already resumed or
     * cancelled (a late or repeated callback) is left alone.
     */
    fun <T> dispatch(emitter: CancellableContinuation<T>, result: Result<T>) {
        if (emitter.isActive) {
            emitter.resumeWith(result)
        }
    }

    /**
     * The load error for an AdMob error code: 0 internal error, 1 invalid request, 2 network
     * error, 3 no fill.
     */
    fun toLoadError(code: Int): AdLoadError = when (code) {
        1 -> AdLoadError.InvalidRequest
        2 -> AdLoadError.NetworkError
        3 -> AdLoadError.NoAd
        else -> AdLoadError.InternalError(AdPlatform.Admob, "admob error code $code")
    }

    /**
     * An ad is valid until its expire time (elapsed-realtime ms); 0 means it never expires.
     */
    fun isValid(ad: AdInstance): Boolean {
        return ad.expireTime <= 0L || SystemClock.elapsedRealtime() < ad.expireTime
    }
}
