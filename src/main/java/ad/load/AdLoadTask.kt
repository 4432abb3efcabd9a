/*
 * Loads an ad by trying each configured platform from highest to lowest priority, each under its
 * own timeout, until one returns a non-null result. loadInternalAsync first waits for every
 * registered provider to finish initializing. It then gives usePlatformConfig a block that picks
 * the provider and the creation call for the configured ad type. Failures from all platforms are
 * gathered, and the aggregator turns them into a single thrown error. adDeferred is only read
 * here, by await and destroy, so it must be assigned by the caller.
 */
package ad.load

import ad.config.manager.AdCoroutineScope
import app.ad.params.LoadParams
import ad.request.requestAd
import adsdk.api.load.AdOptions
import ads.platform.instance.AbstractAdInstance
import ads.platform.instance.AdInstance
import ads.platform.instance.NativeAdInstance
import ads.platform.type.AdType
import ad.result.dispatch.AdResultDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import xyz.fenverio.ad.common.internal.config.AdConfig
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import java.util.concurrent.CancellationException

class AdLoadTask(
    private val config: AdConfig,
    private val request: LoadParams
) {

    /**
     * While this is null, await returns null and destroy does nothing.
     */
    var adDeferred: Deferred<AdInstance>? = null

    suspend fun await(): AdInstance? {
        return adDeferred?.await()
    }

    @Throws(AdLoadError::class)
    suspend fun loadInternalAsync(params: LoadParams): AdInstance {
        AdProviderRegistry.getProviders().forEach {
            it.makeSureInitComplete()
        }

        return usePlatformConfig(
            config,
            params.adOptions,
            FailureAggregator
        ) { platformConfig ->
            val adProvider = AdProviderRegistry.findProvider(platformConfig.platform)
                ?: throw AdLoadError.PlatformUnsupported(platformConfig.platform)

            requestAd(platformConfig, params.adUnitId) {
                when (platformConfig.adType) {
                    AdType.RewardedAd -> adProvider.provideRewardedAd(
                        params.context,
                        platformConfig
                    )
                    AdType.InterstitialAd -> adProvider.provideInterstitialAd(
                        params.context,
                        platformConfig
                    )
                    AdType.BannerAd -> adProvider.provideBannerAd(
                        params.context,
                        platformConfig
                    )
                    AdType.NativeAd -> {
                        // Native loads require the options to be FullScreenLoadParams. Any other
                        // options type fails the cast, and that counts as this platform's failure.
                        val loadOptions = params.adOptions as AdOptions.FullScreenLoadParams
                        adProvider.provideNativeAd(
                            params.context,
                            platformConfig,
                            loadOptions
                        )
                    }
                }
            }
        }
    }

    @Throws(AdLoadError::class)
    internal suspend fun <T> usePlatformConfig(
        config: AdConfig,
        options: AdOptions?,
        errorHandler: (List<Pair<AdPlatformConfig, Throwable>>) -> Throwable,
        block: suspend (AdPlatformConfig) -> T
    ): T {
        // Sorts from highest to lowest priority, so priorities 1, 5 and 3 are tried in the order
        // 5, 3, 1.
        val platformConfigs = config.adPlatformConfigs.sortedWith(PriorityComparator())

        if (platformConfigs.isEmpty()) {
            throw AdLoadError.NoConfig
        }

        val errors = mutableListOf<Pair<AdPlatformConfig, Throwable>>()

        for (platformConfig in platformConfigs) {
            // A timeout of -1 in the options falls back to the platform's own timeout
            val timeout = options?.timeout.takeUnless { it == -1L } ?: platformConfig.timeout
            var result: T? = null
            try {
                result = withTimeout(timeout) {
                    block(platformConfig)
                }
            } catch (e: TimeoutCancellationException) {
                errors.add(platformConfig to AdLoadError.RequestTimeout(timeout))
            } catch (e: CancellationException) {
                // Any other cancellation stops the loop at once, and the remaining platforms are
                // not tried.
                throw AdLoadError.Canceled
            } catch (e: Throwable) {
                errors.add(platformConfig to e)
            }

            AdResultDispatcher.log {
                "usePlatformConfig (${platformConfig.platform}) for ${config.adUnitId} \r\n $config \r\nresult: $result"
            }

            // A null result is not a success: the next platform is tried, and no error is recorded
            // for this one.
            result?.let {
                return it
            }
        }

        // Reached only when no platform produced a result. The errors list holds one entry per
        // platform that threw or timed out, in the order they were tried.
        throw errorHandler(errors)
    }

    fun destroy() {
        // Runs asynchronously, so destroy returns immediately. It waits for the pending load to
        // finish before destroying the ad, and runCatching absorbs any failure of that load.
        AdCoroutineScope.instance.launch {
            runCatching {
                AdResultDispatcher.log { "AdLoadTask destroy deferred" }

                when (val ad = adDeferred?.await()) {
                    is NativeAdInstance -> {
                        ad.destroy()
                    }
                    is AbstractAdInstance -> {
                        ad.destroy()
                    }
                    else -> {

                    }
                }
            }
        }
    }

    class PriorityComparator : Comparator<AdPlatformConfig> {
        /**
         * The arguments are swapped to give descending order. Because compareValues ranks null
         * below any value, configs with a null priority sort last.
         */
        override fun compare(o1: AdPlatformConfig?, o2: AdPlatformConfig?) = compareValues(o2?.priority, o1?.priority)
    }

}
