/*
 * Loads a banner ad through a delegate on the main dispatcher, under a job that destroy can
 * cancel, and keeps loading, completion and failure flags that the overriding getters report. load
 * registers an optional listener with the shared dispatcher and launches loadInternal.
 * loadInternal obtains the delegate, hooks the dispatcher into the delegate's own listeners, and
 * reports onLoaded or onError. After an AdLoadError it may queue a cache load, then retries
 * recursively up to the configured count unless retries are turned off, the error is a timeout, or
 * the attempt took 30 seconds or more. loadSync wraps load in a suspension with automatic retries
 * off.
 */
package ad.banner

import android.content.Context
import ad.config.manager.AdConfigManager
import ad.config.manager.AdCoroutineScope
import app.ad.adapter.ads.AdMobBanner
import app.ad.params.LoadParams
import app.web.util.YodaUtils
import adsdk.api.load.AdOptions
import ads.platform.instance.AbstractAdInstance
import ads.platform.instance.AdInstance
import ad.result.dispatch.AdResultDispatcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.ads.BaseAd
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class BannerAd @JvmOverloads constructor(
    s: String?,
    context: Context,
    adOptions: AdOptions.DefaultLoadParams = AdOptions.DefaultLoadParams(),
    map: Map<String, Any>? = emptyMap()
) : BaseAd<AdOptions.DefaultLoadParams>(context.applicationContext, s.orEmpty(), adOptions, map.orEmpty()) {

    private var loading = false
    private var loadCompleted = false
    private var loadFailed = false

    private var retryCount = 0
    private var autoRetry = true

    /**
     * Every coroutine started by load runs under this job, so cancelling it in destroy stops any
     * load still in progress.
     */
    private val job: CompletableJob = YodaUtils.createCompletableJob()

    var delegate: AbstractAdInstance? = null

    override fun load(listener: KwaiAdListener?) {
        if (listener != null) {
            mInternalAdListenerDispatcher.listeners.add(listener)
        }
        AdCoroutineScope.instance.launch(Dispatchers.Main+job) {
            loadInternal()
        }
    }

    private suspend fun loadInternal() {
        this@BannerAd.loading = true
        withContext(Dispatchers.Main) {
            mInternalAdListenerDispatcher.onLoadStart()
        }
        val startTime = System.currentTimeMillis()
        try {
            delegate = loadAdDelegate(mAdUnitId, mAdOptions, true)
            // The delegate is cast to AdMobBanner so the dispatcher can join its loadConfig
            // listeners, which routes the banner's later callbacks to the same listeners
            // registered through load.
            delegate?.apply {
                (this as AdMobBanner).apply {
                    loadConfig.listeners.add(mInternalAdListenerDispatcher)
                }
            }
            withContext(Dispatchers.Main) {
                mInternalAdListenerDispatcher.onLoaded()
            }
            AdResultDispatcher.log {
                mAdUnitId + " BannerAd : loaded success "
            }
        } catch (adLoadError: AdLoadError) {
            try {
                val cost: Long = System.currentTimeMillis() - startTime
                withContext(Dispatchers.Main) {
                    mInternalAdListenerDispatcher.onError(adLoadError)
                }
                AdResultDispatcher.log(mAdUnitId + " BannerAd : loaded error " + adLoadError.message + " cost " + cost+" ")
                loadFailed = true
                // When only a cached ad was allowed and none existed, a load into the cache starts
                // with the same unit, context, extras and options, so a later cache-only request
                // can find an ad.
                if (adLoadError is AdLoadError.CacheOnlyButNoCache) {
                    AdLoadManager.loadToCache(
                        LoadParams(
                            mAdUnitId,
                            mContext,
                            mEventExtras,
                            mAdOptions,
                            true
                        )
                    )
                }
                // autoRetry is false only while loadSync is waiting, so that caller receives the
                // error instead of a retry.
                if (!autoRetry) {
                     loading = false
                        this@BannerAd.loadCompleted = true
                    return
                }
                if (mAdOptions.disableRetry) {
                    loading = false
                    loadCompleted = true
                    return
                }
                // Timeouts and attempts that took 30s or more are not retried
                if (adLoadError is AdLoadError.RequestTimeout || cost >= 30000) {
                    loading = false
                    loadCompleted = true
                    return
                }
                // With no config for the unit, one retry is allowed. With retries set to 2, the
                // first failure makes retryCount 1 and recurses, the second makes it 2, and the
                // third finds 2 < 2 false and stops.
                var retries: Long = 1
                val config: AdConfig? = AdConfigManager.getAdConfigByUnitId(mAdUnitId)
                if (config != null) {
                    retries = config.retries
                }
                if (retryCount < retries) {
                    retryCount += 1
                    AdResultDispatcher.log(mAdUnitId + " BannerAd : is " + retryCount + " times to retry ")
                    // retryCount is never reset, so the limit counts retries across all loads on
                    // this instance.
                    loadCompleted = false
                    loadFailed = false
                    loadInternal()
                }
            } catch (e:Exception) {
                // Cancellation is rethrown so that a cancelled job ends the coroutine instead of
                // being recorded as a load failure.
                if (e is CancellationException) throw e
                e.printStackTrace()
                loadFailed = true
            }
        }
        // Reached after a success, after a nested retry returns, or after the inner catch, so
        // every finished attempt ends as completed.
        this@BannerAd.loading = false
        loadCompleted = true
    }

    override val isLoading: Boolean
        get() = loading

    override val isLoadCompleted: Boolean
        get() = loadCompleted

    /**
     * Success depends only on a delegate having been set, regardless of loadFailed.
     */
    override fun isLoadSuccess(): Boolean =
        delegate != null

    override val isLoadError: Boolean
        get() = loadFailed

    override val mAdSource: String?
        get() {
            return delegate?.let {
                (it as AdMobBanner).getPlacementId()
            }
        }

    @Throws(AdLoadError::class)
    override suspend fun loadSync() {
        // Suspends until the load ends; automatic retries are off for this path
        var listener: KwaiAdListener? = null
        try {
            suspendCancellableCoroutine<BannerAd> { cont ->
                autoRetry = false
                listener = object:KwaiAdListener() {
                    override fun onLoaded() {
                        cont.resume(this@BannerAd)
                    }

                    override fun onError(adLoadError: AdLoadError) {
                        cont.resumeWithException(adLoadError)
                    }
                }
                load(listener)
            }
        } finally {
            // Whether the load succeeded, failed or was cancelled, the temporary listener is
            // removed and automatic retries are restored.
            listener?.let { mInternalAdListenerDispatcher.listeners.remove(it) }
            autoRetry = true
        }
    }

    override fun <T : AdInstance> getDelegate(): T {
        return delegate as T
    }

    override fun destroy() {
        // Cleanup runs asynchronously in the shared scope. If destroying the delegate throws, the
        // listener list is not cleared.
        AdCoroutineScope.instance.launch {
            try {
                job.cancel()
            } catch (e:Throwable) {

            }
            try {
                delegate?.apply {
                    (this as AdMobBanner).destroy()
                }
            } catch (e:Exception) {
                return@launch
            }
            try {
                mInternalAdListenerDispatcher.listeners.clear()
            } catch (e:Exception) {

            }
        }
    }

}
