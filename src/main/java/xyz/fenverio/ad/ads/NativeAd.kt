/*
 * Wraps one native ad unit. load() runs loadInternal once, in a coroutine under jobLoadAd. That
 * coroutine fetches a NativeAdInstance through loadAdDelegate, registers the shared listener
 * dispatcher on it, and reports start, success or error on the main thread. A failure may lead to
 * a limited number of retries set by the unit's configured retry count, and a cache-only miss
 * starts a load into the cache. The content getters all go through requireMediationNativeAd, so
 * they throw until a delegate exists. destroy() releases a shown delegate, but hands an unshown
 * one to the cache once any running load has finished.
 */
package xyz.fenverio.ad.ads

import app.ad.adapter.ads.NativeAd2
import xyz.fenverio.ad.common.internal.mvp.VideoController
import ads.platform.instance.AdInstance
import ads.platform.instance.NativeAdInstance
import ads.base.BaseAdConfig
import adsdk.api.load.AdOptions.FullScreenLoadParams
import ad.config.manager.AdCacheManager
import ad.config.manager.AdConfigManager
import ad.config.manager.AdCoroutineScope
import app.ad.util.CompletedDeferred
import app.ad.params.LoadParams
import android.content.Context
import androidx.annotation.Keep
import ad.result.dispatch.AdResultDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.KwaiAd
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

/**
 * 原生广告位
 */
@Keep
class NativeAd @JvmOverloads constructor(
    adUnitId: String,
    context: Context,
    adOptions: FullScreenLoadParams = FullScreenLoadParams.createDefault(),
    mediationParams:Map<String,Any> = emptyMap()
) : BaseAd<FullScreenLoadParams>(context.applicationContext, adUnitId, adOptions ,mediationParams ){

    /**
     * Parent job of the load coroutine. destroy() joins its children so an unshown ad is only cached after
     * loading has finished.
     */
    val jobLoadAd = Job()//承载内部广告load工作

    /**
     * Read only in the error path of loadInternal; loadSync sets it to false before loading, so a
     * synchronous caller gets a single attempt.
     */
    var needRetry = true //是否需要重试，默认是都需要，但是同步加载是不需要的

    override var isLoading = false//是否加在中
    override var isLoadCompleted = false//是否已经加载完成
    /**
     * Counts the reloads done so far and is compared with the configured retries; for example,
     * retries = 2 allows three attempts in total.
     */
    private var retryTimes = 0//重试次数
    override var isLoadError = false//是否加载失败

    var isLoadCalled = false//是否已经调用过Load
    var isAdShown = false//是否已经曝光过

    /**
     * Success is judged only by whether a delegate has been stored, not by isLoadCompleted.
     */
    override fun isLoadSuccess(): Boolean {
        return adDelegate != null
    }

    private var adDelegate: NativeAdInstance? = null

    /**
     * Unchecked cast: if the caller's type argument does not match the stored delegate, the cast
     * fails where the result is used.
     */
    override fun <T : AdInstance> getDelegate(): T {
        return adDelegate as T
    }

    /**
     * Needs a loaded delegate that is a NativeAd2; otherwise the lookup throws.
     */
    override val mAdSource: String? get() {
        return (requireMediationNativeAd() as NativeAd2).getPlacementId()
    }

    companion object {
        /**
         * Builds an instance around a delegate that has already loaded. It is marked as
         * load-called and completed, so a later load() returns at once, and its dispatcher is
         * wired into the delegate's listeners.
         */
        fun create(
            adUnitId: String,
            adOptions: FullScreenLoadParams,
            mediationParams: Map<String, Any>,
            delegate: NativeAdInstance
        ): NativeAd {
            val result = NativeAd(adUnitId, KwaiAd.appContext, adOptions, mediationParams)
            result.isLoadCalled = true
            result.adDelegate = delegate
            result.isLoadCompleted = true

            val listenerHolder = result.getMInternalAdListenerDispatcher()
            (delegate as NativeAd2).listenerHolder.listeners.add(listenerHolder)
            return result
        }
    }

    /**
     * Each instance records its own impression, so destroy() can choose between releasing the
     * delegate and caching it.
     */
    init {
        val dispatcher = getMInternalAdListenerDispatcher()
        dispatcher.listeners.add(object : KwaiAdListener() {
            override fun onAdImpression() {
                isAdShown = true
            }
        })
    }

    override fun load(listener: KwaiAdListener?) {
        // Loading happens only once; repeated calls, including calls after create(), do nothing,
        // and their listener is not added.
        if (isLoadCalled) {
            return
        }
        isLoadCalled = true
        if (listener != null) {
            getMInternalAdListenerDispatcher().listeners.add(listener)
        }
        // Running this as a child of jobLoadAd lets destroy() wait for the work to finish.
        AdCoroutineScope.instance.launch(jobLoadAd) {
            loadInternal()
        }
    }

    suspend fun loadInternal() {
        isLoading = true
        withContext(Dispatchers.Main) {
            getMInternalAdListenerDispatcher().onLoadStart()
        }
        val startTime = System.currentTimeMillis()

        try {
            val delegate = loadAdDelegate(mAdUnitId, mAdOptions) as NativeAdInstance
            adDelegate = delegate
            // Attaching the dispatcher to the delegate forwards the delegate's later events to
            // this ad's listeners.
            adDelegate?.let {
                (it as NativeAd2).listenerHolder.listeners.add(getMInternalAdListenerDispatcher())
            }
            withContext(Dispatchers.Main) {
                getMInternalAdListenerDispatcher().onLoaded()
            }
            AdResultDispatcher.log {
                mAdUnitId + " NativeAd : loaded success "
            }
        } catch (error: AdLoadError) {
            // This nested try keeps exceptions from callbacks, logging or retries from escaping,
            // so the flags after the catch are still set.
            try {
                val cost = System.currentTimeMillis() - startTime
                withContext(Dispatchers.Main) {
                    getMInternalAdListenerDispatcher().onError(error)
                }
                AdResultDispatcher.log(mAdUnitId + " NativeAd : loaded error " + error.message + " cost " + cost)
                isLoadError = true

                // A cache-only request that found nothing starts a load into the cache, so a later
                // request may be served from it.
                if (error is AdLoadError.CacheOnlyButNoCache) {
                    val loadParams = LoadParams(
                        mAdUnitId,
                        mContext,
                        mEventExtras,
                        mAdOptions,
                        true
                    )
                    AdLoadManager.loadToCache(loadParams)
                }
                // A retry happens only when needRetry is set, the options are not third-party
                // video, the error is not a timeout, and the attempt failed within 30000 ms; for
                // example, a failure after 31 s is not retried.
                if (needRetry && (mAdOptions as FullScreenLoadParams).isThirdPartyVideo.not() && error !is AdLoadError.RequestTimeout && cost < 30 * 1000) {
                    val adConfig = AdConfigManager.getAdConfigByUnitId(mAdUnitId)
                    // A missing config counts as zero retries.
                    val times = adConfig?.retries?.toLong() ?: 0L
                    if (retryTimes < times) {
                        AdResultDispatcher.log(mAdUnitId + " NativeAd : is " + (retryTimes + 1) + " times to retry ")
                        // Retries run nested inside this call, so the final flags are set only
                        // after the last attempt returns.
                        reloadInternal()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        isLoading = false
        isLoadCompleted = true
    }

    suspend fun reloadInternal() {
        // Clears the outcome flags before the next attempt, so observers do not see a stale error
        // or completion.
        retryTimes ++
        isLoadCompleted = false
        isLoadError = false

        loadInternal()
    }

    @Throws(AdLoadError::class)
    override suspend fun loadSync() {
        needRetry = false //禁用重试
       // Suspends until ContinuationListener resumes with this ad or throws the load error; if the
       // waiting coroutine is cancelled, the ad is destroyed.
       suspendCancellableCoroutine<NativeAd> { c ->
        load(ContinuationListener(c,this))
        c.invokeOnCancellation {
            destroy()
        }
       }
    }

    /**
     * require throws IllegalArgumentException while no delegate has been stored.
     */
    internal fun requireMediationNativeAd(): NativeAdInstance {
        require(isLoadSuccess()) { "广告暂未加载成功" }
        return adDelegate ?: throw IllegalArgumentException("ad is not loaded! $mAdUnitId")
    }

    /*
 * 获取AdChoices图标和相关链接
 */
    @Keep
    private fun getAdChoicesInfo() : Any? {
        return requireMediationNativeAd().adChoicesInfo
    }
    /*
 * 获得图片
 */
    @Keep
    private fun getImages(): List<Any>? {
        return requireMediationNativeAd().images
    }

    /*
     * 广告标题 ad_Headline
     */
    @get:Keep
    val headline: String? get() {
        // Like every content accessor here, this throws until loading has succeeded.
        return requireMediationNativeAd().headline
    }
/*
 * 广告说明 ad_Body
 */

    @get:Keep
    val body: String? get() {
        return requireMediationNativeAd().body
    }
/*
 * 行动号召 ad_CallToAction
 */

    @get:Keep
    val callToAction: String? get() {
        return requireMediationNativeAd().callToAction
    }


    /*
 * 长宽比
 */

    @get:Keep
    val aspectRatio: Float? get() {
        return requireMediationNativeAd().aspectRatio
    }
/*
 * 图标
 */

    @get:Keep
    val icon: BaseAdConfig? get() {
        return requireMediationNativeAd().icon
    }

    /*
 * 广告主 ad_Advertiser
 */
    @Keep
    fun getAdvertiser(): String? {
        return requireMediationNativeAd().advertiser
    }
    /*
     * 社交媒体上下文 ad_Social media context
     */
    @Keep
    fun getSocialContext(): String? {
        return requireMediationNativeAd().socialContext
    }

    /*
     * 视频控制器
     */
    @get:Keep
    val videoController: VideoController? get() {
        return requireMediationNativeAd().videoController
    }


    @Keep
    override fun destroy() {
        // A shown delegate is released; an unshown one is kept for reuse.
        if (isAdShown) {
            if (adDelegate == null) {
                AdResultDispatcher.log("ad has been shown, but ad delegate is null")
            }
            (adDelegate as NativeAd2?)?.destroy()
        } else {
            AdResultDispatcher.log {
                "NativeAd destroyed, but adDelegate is still available，$this"
            }
            // Waits for any running load child of jobLoadAd, then stores a successful delegate in
            // AdCacheManager, wrapped as an already completed deferred.
            AdCoroutineScope.instance.launch {
                if (!isLoadCompleted) {
                    jobLoadAd.children.forEach { it.join() }
                }
                if (isLoadSuccess()) {
                    AdCacheManager.add(
                        adUnitId = mAdUnitId,
                        deferred = CompletedDeferred(adDelegate!!),
                        options = mAdOptions
                    )
                }
            }
        }
        // Listeners are cleared synchronously, so callbacks from a load that is still running no
        // longer reach callers.
        getMInternalAdListenerDispatcher().listeners.clear()
    }

    /**
     * Unlike load(), this adds the listener even after loading has started or finished; a null
     * listener is ignored.
     */
    fun setListener(listener: KwaiAdListener?) {
        if(listener != null)
        {
            getMInternalAdListenerDispatcher().listeners.add(listener)
        }
    }
}
