package adsdk.api.load

import android.os.Bundle
import ads.platform.type.AdType
import app.ads.config.AdDisplayConfig
import app.ads.config.AdSizeType

/**
 * How an ad is to be loaded. Each ad type has its own kind: [DefaultLoadParams] for banners,
 * [RewardLoadParams] for interstitials, [PreloadLoadParams] for rewarded ads and
 * [FullScreenLoadParams] for native ads. The cache matches a cached ad by equal options.
 */
sealed class AdOptions {
    /** The ad type these options load, as events report it. */
    abstract val sourceId: AdType

    /** When set, a failed load is not retried. */
    abstract val disableRetry: Boolean

    /** Per-platform timeout in ms; -1 uses the platform's own. */
    open val timeout: Long
        get() = -1L

    /** When set, only a cached ad is taken and no request is made. */
    open val cacheOnly: Boolean
        get() = false

    data class DefaultLoadParams(override val disableRetry: Boolean = false) : AdOptions() {
        override val sourceId: AdType
            get() = AdType.BannerAd
    }

    data class RewardLoadParams(override val disableRetry: Boolean = false) : AdOptions() {
        override val sourceId: AdType
            get() = AdType.InterstitialAd
    }

    data class PreloadLoadParams(
        override val disableRetry: Boolean = false,
        val preloadCount: Int = 1
    ) : AdOptions() {
        override val sourceId: AdType
            get() = AdType.RewardedAd
    }

    data class FullScreenLoadParams(
        val position: AdPosition = AdPosition.TopRight,
        override val disableRetry: Boolean = false,
        val sizeType: AdSizeType = AdSizeType.Unknown,
        override val timeout: Long = -1L,
        override val cacheOnly: Boolean = false,
        val muted: Boolean = true,
        val extras: Bundle = Bundle.EMPTY,
        val isThirdPartyVideo: Boolean = false,
        val autoPlay: Boolean = false,
        val hasAdSession: Boolean = false,
        val admobAdRequired: Boolean = true,
        val compact: Boolean = false,
        val visible: Boolean = true
    ) : AdOptions() {
        override val sourceId: AdType
            get() = AdType.NativeAd

        companion object {
            @JvmStatic
            fun createDefault() = FullScreenLoadParams()

            /** Options from a fresh [AdDisplayConfig] after [configure] has set it. */
            @JvmStatic
            fun build(configure: (AdDisplayConfig) -> Unit): FullScreenLoadParams {
                val config = AdDisplayConfig()
                configure(config)
                return FullScreenLoadParams(
                    position = config.position,
                    sizeType = config.sizeType,
                    muted = config.muted,
                    autoPlay = config.autoPlay,
                    hasAdSession = config.hasAdSession,
                    admobAdRequired = config.admobAdRequired,
                    compact = config.compact,
                    visible = config.visible
                )
            }

            @JvmStatic
            fun create(configure: (AdDisplayConfig) -> Unit) = build(configure)
        }
    }

    companion object {
        /** Native ad options, as [FullScreenLoadParams.build]. */
        @JvmStatic
        fun create(configure: (AdDisplayConfig) -> Unit) = FullScreenLoadParams.build(configure)
    }
}
