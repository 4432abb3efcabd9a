/*
 * Declares the contract that each ad platform adapter fulfils. The adapter reports its platform
 * and initializes from an InitializationConfig, reporting back through a callback that takes a
 * time cost and an error string. It then builds interstitial, rewarded, banner and native ad
 * instances from a per-platform AdPlatformConfig. The four provide methods are all suspending and
 * declare AdLoadError through @Throws, so Java callers see it as a checked exception.
 */
package xyz.fenverio.ad.common

import android.content.Context
import androidx.annotation.Keep
import adsdk.api.load.AdOptions.FullScreenLoadParams
import ads.platform.AdPlatform
import ads.platform.instance.AbstractAdInstance
import ads.platform.instance.AdInstanceView
import ads.platform.instance.ManagedAdInstance
import ads.platform.instance.NativeAdInstance
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

@Keep
interface AdProvider {
    val platform: AdPlatform
    fun initialize(
        context: Context,
        parameters: InitializationConfig,
        callback: (timeCost: Long, error: String) -> Unit,
    )

    /**
     * Suspending with no result, so a caller can await it before requesting ads.
     */
    suspend fun makeSureInitComplete()

    @Throws(AdLoadError::class)
    suspend fun provideInterstitialAd(
        context: Context,
        config: AdPlatformConfig,
    ): ManagedAdInstance

    @Throws(AdLoadError::class)
    suspend fun provideRewardedAd(
        context: Context,
        config: AdPlatformConfig,
    ): AdInstanceView

    @Throws(AdLoadError::class)
    suspend fun provideBannerAd(context: Context, config: AdPlatformConfig): AbstractAdInstance

    /**
     * Native is the only request that also takes FullScreenLoadParams.
     */
    @Throws(AdLoadError::class)
    suspend fun provideNativeAd(
        context: Context,
        config: AdPlatformConfig,
        params: FullScreenLoadParams,
    ): NativeAdInstance
}
