/*
 * Adapts AdMob to the AdProvider contract. initialize completes a deferred that
 * makeSureInitComplete lets later loads wait on. Each provide method turns the SDK's
 * callback-based load into a suspending call: inside suspendCancellableCoroutine it builds the SDK
 * ad object, wires callback objects holding the continuation as emitter, and starts the load with
 * an empty AdRequest. The coroutine resumes when one of those callbacks resumes the emitter.
 */
package xyz.fenverio.ad.admob

import adsdk.api.load.AdOptions.FullScreenLoadParams
import ads.platform.AdPlatform
import ads.platform.instance.AbstractAdInstance
import ads.platform.instance.AdInstance
import ads.platform.instance.AdInstanceView
import ads.platform.instance.ManagedAdInstance
import ads.platform.instance.NativeAdInstance
import adsdk.lib.core.api.platform.util.adLog
import android.content.Context
import android.os.SystemClock
import app.ad.adapter.AdListenerAdapter
import app.ad.listener.AdLoadListener
import app.ad.sdk.config.holder.AdLoadListenerHolder
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.suspendCancellableCoroutine
import xyz.fenverio.ad.common.AdProvider
import xyz.fenverio.ad.common.InitializationConfig
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

/**
 * Loads ads from AdMob. Each ad gets an [AdLoadListenerHolder] that hears the SDK's events: the
 * load result resumes the waiting load, and the events after it (open, click, close) reach the
 * listeners the ad layer adds to the holder.
 */
class AdmobProvider : AdProvider {
    override val platform: AdPlatform = AdPlatform.Admob

    /**
     * Completed by initialize; until then makeSureInitComplete suspends on it.
     */
    private val initDone = CompletableDeferred<Unit>()

    override fun initialize(
        context: Context,
        parameters: InitializationConfig,
        callback: (timeCost: Long, error: String) -> Unit,
    ) {
        // The elapsed-realtime clock is used, so the time cost given to callback is not affected
        // by wall-clock changes.
        val start = SystemClock.elapsedRealtime()
        // The stand-in SDK needs no start-up call, so the provider is ready at once.
        initDone.complete(Unit)
        callback(SystemClock.elapsedRealtime() - start, "")
    }

    override suspend fun makeSureInitComplete() {
        // Both branches only log which case applied; when init is already complete the call
        // returns without suspending.
        if (initDone.isCompleted) {
            adLog(InitStatusMessage.NOT_AWAIT_INIT)
        } else {
            adLog(InitStatusMessage.AWAIT_INIT)
            initDone.await()
        }
    }

    override suspend fun provideInterstitialAd(context: Context, config: AdPlatformConfig): ManagedAdInstance =
        suspendCancellableCoroutine<AdInstance> { emitter ->
            val holder = AdLoadListenerHolder()
            val interstitial = InterstitialAd(context)
            interstitial.adUnitId = config.adUnitRequestId
            interstitial.adListener = AdListenerAdapter(holder)
            // The load callback joins the holder before loadAd, so it is registered before the
            // request starts.
            holder.listeners.add(AdmobLoadCallback(interstitial, holder, emitter, context, config))
            interstitial.loadAd(AdRequest.Builder().build())
        } as ManagedAdInstance

    override suspend fun provideRewardedAd(context: Context, config: AdPlatformConfig): AdInstanceView =
        suspendCancellableCoroutine<AdInstance> { emitter ->
            val rewarded = RewardedAd(context, config.adUnitRequestId)
            // The rewarded ad takes its unit id in the constructor and its load callback as
            // loadAd's second argument, so no holder is used on this path.
            rewarded.loadAd(AdRequest.Builder().build(), AdmobFullScreenCallback(rewarded, emitter, context, config))
        } as AdInstanceView

    override suspend fun provideBannerAd(context: Context, config: AdPlatformConfig): AbstractAdInstance =
        suspendCancellableCoroutine<AdInstance> { emitter ->
            val holder = AdLoadListenerHolder()
            val adView = AdView(context)
            adView.adUnitId = config.adUnitRequestId
            adView.adListener = AdListenerAdapter(holder)
            // The order matches the interstitial path: the adapter goes on the view, the load
            // listener goes into the holder, and then the request is sent.
            holder.listeners.add(AdLoadListener(adView, holder, emitter, context, config))
            adView.loadAd(AdRequest.Builder().build())
        } as AbstractAdInstance

    override suspend fun provideNativeAd(
        context: Context,
        config: AdPlatformConfig,
        params: FullScreenLoadParams,
    ): NativeAdInstance =
        suspendCancellableCoroutine<AdInstance> { emitter ->
            val holder = AdLoadListenerHolder()
            // The native path gives the unit id to AdLoader.Builder, and the unified-native
            // listener and the ad listener share one holder. The request starts only with build
            // followed by loadAd.
            AdLoader.Builder(context, config.adUnitRequestId)
                .forUnifiedNativeAd(AdmobSdkInitListener(holder, emitter, context, config, params))
                .withAdListener(AdmobErrorListener(emitter, holder, holder))
                .build()
                .loadAd(AdRequest.Builder().build())
        } as NativeAdInstance
}
