/*
 * Wraps an interstitial ad whose single load runs on a coroutine tied to a private Job. The load
 * obtains a delegate instance, attaches the shared listener dispatcher to it and reports start,
 * loaded or error to listeners on the main thread. The flags isLoading, isLoadCompleted and
 * isLoadError, plus the stored delegate, record progress. show does nothing until a delegate has
 * been stored, and destroy cancels the job and then clears the listeners.
 */
package xyz.fenverio.ad.ads

import app.ad.adapter.ads.InterstitialAd2
import ad.config.manager.AdCoroutineScope
import app.ad.params.LoadParams
import ads.platform.instance.AdInstance
import ads.platform.instance.ManagedAdInstance
import adsdk.api.load.AdOptions.RewardLoadParams
import android.content.Context
import androidx.annotation.Keep
import ad.result.dispatch.AdResultDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.common.listeners.KwaiAdListener
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import xyz.fenverio.ad.internal.load.AdLoadManager

@Keep
class InterstitialAd @JvmOverloads constructor( context: Context,adUnitId: String,options: RewardLoadParams= RewardLoadParams(),eventExtras: Map<String, Any> = mapOf() ): BaseAd<RewardLoadParams>(context.applicationContext,adUnitId,options,eventExtras) {

    /**
     * Parent of the load coroutine; cancelling it in destroy stops an in-flight loadAdInternal.
     */
    private val job = Job()
    /**
     * Makes load one-shot: any later call returns at once, even after a failed load.
     */
    var isLoadCalled = false;

    /**
     * ad source of the loaded delegate
     */
    override val mAdSource: String?
        get() {
            return delegateBaseInterstitialAd?.getPlacementId()
        }

    var delegateBaseInterstitialAd: ManagedAdInstance? = null
        private set

    @Suppress("UNCHECKED_CAST")
    override fun <T : AdInstance> getDelegate(): T {
        val inter = delegateBaseInterstitialAd
        return inter as T
    }

    @Keep
    override fun isLoadSuccess(): Boolean {
        return delegateBaseInterstitialAd !=null;
    }

    override var isLoadCompleted = false
    override var isLoadError = false
    override var isLoading = false
    @Keep
    override fun load(listener: KwaiAdListener?) {
        if (isLoadCalled){
            return;
        }
        isLoadCalled = true
        if (listener != null){
            // Listeners added here are registered before the coroutine starts, so they receive
            // onLoadStart.
            mInternalAdListenerDispatcher.listeners.add(listener)
        }
        AdCoroutineScope.launch(Dispatchers.Main + job) {
            loadAdInternal()
        }
    }

    suspend fun loadAdInternal(){
        isLoading = true
        withContext(Dispatchers.Main) {
            mInternalAdListenerDispatcher.onLoadStart()
        }
        try {
            delegateBaseInterstitialAd = (loadAdDelegate(mAdUnitId, mAdOptions) as ManagedAdInstance)
            (delegateBaseInterstitialAd as InterstitialAd2).loadConfig.listeners.add(mInternalAdListenerDispatcher)
            withContext(Dispatchers.Main) {
                mInternalAdListenerDispatcher.onLoaded()
            }
            AdResultDispatcher.log {
                "$mAdUnitId InterstitialAd : loaded success "
            }
        }catch (e1: AdLoadError){
            try {
                withContext(Dispatchers.Main) {
                    mInternalAdListenerDispatcher.onError(e1)
                }
                AdResultDispatcher.log("$mAdUnitId InterstitialAd : loaded error ${ e1.message} ")
                // A cache-only request that found nothing triggers a load into the cache through
                // AdLoadManager.
                if (e1 is AdLoadError.CacheOnlyButNoCache) {
                    AdLoadManager.loadToCache(LoadParams(mAdUnitId, mContext, mEventExtras, mAdOptions, true))
                }
                // Set only after the callbacks and logging, so an exception from them is printed
                // and leaves the flag false.
                isLoadError = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Reached after either a success or a handled AdLoadError.
        isLoadCompleted = true;isLoading = false
    }

    fun setAdListener(listener: KwaiAdListener) {
        mInternalAdListenerDispatcher.listeners.add(listener)
    }

    override fun destroy() {
        // Runs on a new coroutine, so destroy returns before cancellation finishes; listeners are
        // cleared only after the job has joined.
        AdCoroutineScope.launch {
            try {
                job.cancelAndJoin()
            } catch (e: Exception) {
                // failures while cancelling the load job are ignored
            }
            mInternalAdListenerDispatcher.listeners.clear()
        }
    }

    @Keep
    fun show(){
        if(!isLoadSuccess()){
            return;
        }
        delegateBaseInterstitialAd?.let { (it as InterstitialAd2).interstitial.show() }
    }
}
