/*
 * Wraps one rewarded ad in an object that loads once and then shows. load starts loadInternal on
 * the main dispatcher under this object's job. loadInternal fetches the delegate, reports start,
 * success or error to mInternalAdListenerDispatcher on the main thread, and sets the status flags.
 * A metadata listener set before the delegate exists is held and attached after loading. show
 * feeds display events back into the same dispatcher, and destroy cancels the job, then clears the
 * listeners.
 */
package xyz.fenverio.ad.ads

import app.ad.adapter.ads.RewardedAd2
import app.ad.adapter.ads.RewardedAdCallback
import ads.sdk.core.config.listeners.error.AdErrorCode
import adsdk.api.load.AdOptions
import ads.platform.instance.AdInstance
import ads.platform.instance.AdInstanceView
import ad.config.manager.AdCoroutineScope
import app.ad.params.LoadParams
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import ad.result.dispatch.AdResultDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.KwaiRewardedAdListener
import xyz.fenverio.ad.common.listeners.bean.RewardItem
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

/**
 * Rewarded Ad SDK 使用说明
 *
 * val fullscreenVideoAd = RewardedAd(context, "${Google激励广告id}", AdOptions.PreloadLoadParams(), mapOf())
 *
 * fullscreenVideoAd.load(object: KwaiAdListener() {
 *      override fun onLoaded() {
 *          // 这里表示加载成功了
 *      }
 * })
 *
 * // 加载成功之后调用 show
 *
 * fullscreenVideoAd.show(activity)
 *
 */

@Keep
class RewardedAd @JvmOverloads constructor(
    context: Context,
    adUnitId: String,
    preloadParams: AdOptions.PreloadLoadParams = AdOptions.PreloadLoadParams(),
    eventExtras: Map<String, Any> = mapOf(),
) : BaseAd<AdOptions.PreloadLoadParams>(context.applicationContext, adUnitId, preloadParams, eventExtras) {

    override var isLoading: Boolean = false

    override var isLoadCompleted = false
    override var isLoadError: Boolean = false

    /**
     * Assigned only when a load succeeds, and whether it is initialized is the success test for
     * isLoadSuccess, adMetadata and show. getDelegate and mAdSource read it directly, so calling
     * them before a successful load throws UninitializedPropertyAccessException.
     */
    private lateinit var delegateBase: AdInstanceView

    fun interface OnAdMetadataChangedListener {
        fun onChanged()
    }

    /**
     * Set on the first load call and not reset here, so any later load call returns at once and
     * its listener is not registered.
     */
    private var isLoadCalled = false
    /**
     * Holds the listener until delegateBase exists, when loadInternal attaches it.
     */
    private var pendingAdMetadataChangedListener: OnAdMetadataChangedListener? = null
    /**
     * Remembers the wrapper added by the last show call that had a listener, so the next such call
     * replaces it instead of stacking another.
     */
    private var showAdListener: KwaiAdListener? = null

    /**
     * Parent of the load coroutine, so cancelling it in destroy stops a load still in progress.
     */
    internal val job = Job()

    override fun destroy() {
        // Runs in its own coroutine, so destroy returns at once. The listeners are cleared only
        // after join, when the load coroutine can no longer dispatch to them.
        AdCoroutineScope.instance.launch {
            job.cancel()
            job.join()
            mInternalAdListenerDispatcher.listeners.clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : AdInstance> getDelegate(): T {
        return delegateBase as T
    }

    override val mAdSource: String get() {
        return delegateBase.getPlacementId()
    }

    /**
     * Returns whether the rewarded ad has loaded.
     *
     * `true` if the rewarded ad is ready to be displayed.
     *
     * `false` if the rewarded ad isn't ready to be displayed yet.
     */
    @Keep
    override fun isLoadSuccess(): Boolean {
        return this::delegateBase.isInitialized
    }

    /**
     * Loads a Google AdMob rewarded ad.
     */
    @Keep
    override fun load(listener: KwaiAdListener?) {
        if (isLoadCalled) return
        isLoadCalled = true
        // Registered before launching, so this listener also receives onLoadStart.
        listener?.also(mInternalAdListenerDispatcher.listeners::add)
        AdCoroutineScope.instance.launch(Dispatchers.Main + job) {
            loadInternal()
        }
    }

    suspend fun loadInternal() {
        isLoading = true
        withContext(Dispatchers.Main) {
            mInternalAdListenerDispatcher.onLoadStart()
        }
        try {
            // If this throws AdLoadError, delegateBase stays uninitialized and isLoadSuccess keeps
            // returning false.
            delegateBase = loadAdDelegate<AdInstanceView>(mAdUnitId, mAdOptions)
            // A listener set while loading was pending is attached here, once the delegate exists.
            pendingAdMetadataChangedListener?.also {
                (delegateBase as RewardedAd2).setCallback(it::onChanged)
            }

            withContext(Dispatchers.Main) {
                mInternalAdListenerDispatcher.onLoaded()
            }
            AdResultDispatcher.log { "$mAdUnitId RewardedAd : loaded success " }
        } catch (e: AdLoadError) {
            try {
                withContext(Dispatchers.Main) {
                    mInternalAdListenerDispatcher.onError(e)
                }
                AdResultDispatcher.log("$mAdUnitId RewardedAd : loaded error ${e.message} ")
                // Starts a separate cache load with the same unit, extras and options. This
                // instance stays in the error state.
                if (e is AdLoadError.CacheOnlyButNoCache) {
                    AdLoadManager.loadToCache(LoadParams(mAdUnitId, mContext, mEventExtras, mAdOptions, true))
                }
                isLoadError = true
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Reached after success or AdLoadError, so isLoadCompleted is also true after a failed
        // load.
        isLoading = false
        isLoadCompleted = true
    }

    /**
     * Add an [KwaiAdListener] object to receive and handle ad events.
     */
    fun setAdListener(listener: KwaiAdListener) {
        mInternalAdListenerDispatcher.listeners.add(listener)
    }

    /**
     * Registers a listener to be notified when the rewarded ad's metadata has changed.
     */
    @Keep
    fun setOnAdMetadataChangedListener(listener: OnAdMetadataChangedListener?) {
        // Before a successful load, the listener is only stored, and passing null clears any
        // pending one.
        if (isLoadSuccess()) {
            if (listener == null) {
                (delegateBase as RewardedAd2).setCallback(null)
            } else {
                (delegateBase as RewardedAd2).setCallback(listener::onChanged)
            }
        } else {
            pendingAdMetadataChangedListener = listener
        }
    }

    @get:Keep
    val adMetadata: Bundle
        /**
         * Returns the metadata reported by the ad network, or an empty [Bundle] if the ad
         * hasn't loaded.
         */
        get() {
            // Returns Bundle.EMPTY until loaded, so callers never see null.
            return if (!isLoadSuccess()) {
                Bundle.EMPTY
            } else {
                (delegateBase as RewardedAd2).rewardedAd.adMetadata
            }
        }

    /**
     * Shows the rewarded ad.
     */
    @Keep
    @JvmOverloads
    fun show(activity: Activity, listener: KwaiRewardedAdListener? = null) {
        if (listener != null) {
            mInternalAdListenerDispatcher.apply {
                // Only the wrapper from the latest show call is replaced. Listeners added through
                // load or setAdListener stay registered.
                showAdListener?.let { listeners.remove(it) }
                listeners.add(object : KwaiAdListener() {
                    override fun onRewardedAdClosed() = listener.onRewardedAdClosed()
                    override fun onRewardedAdFailedToShow(errorCode: AdErrorCode) = listener.onRewardedAdFailedToShow(errorCode)
                    override fun onRewardedAdOpened() = listener.onRewardedAdOpened()
                    override fun onUserEarnedReward(item: RewardItem) = listener.onUserEarnedReward(item)
                }.also { showAdListener = it })
            }
        }

        // The NotReady error goes to every dispatcher listener, including the wrapper added just
        // above.
        if (!isLoadSuccess()) {
            mInternalAdListenerDispatcher.onRewardedAdFailedToShow(AdErrorCode.NotReady)
            return
        }
        val adModeAdInstance = delegateBase as RewardedAd2
        val dispatcher = mInternalAdListenerDispatcher
        // Passes display callbacks from the delegate's rewardedAd back into the shared dispatcher.
        val ad = RewardedAdCallback(adModeAdInstance, dispatcher)
        adModeAdInstance.rewardedAd.show(activity, ad)
    }
}
