/*
 * Keeps a fixed list of ad providers (a single AdmobProvider), initialises each in list order and
 * looks one up by platform.
 */
package ad.load

import android.app.Application
import ads.platform.AdPlatform
import xyz.fenverio.ad.admob.AdmobProvider
import xyz.fenverio.ad.common.AdProvider
import xyz.fenverio.ad.common.InitializationConfig
import adsdk.lib.core.api.platform.util.adLog

/**
 * The ad networks the SDK loads from, one provider per platform.
 */
object AdProviderRegistry {
    private val providers: List<AdProvider> = listOf(AdmobProvider())

    /** Starts each provider's own initialisation. */
    fun initialize(application: Application, config: InitializationConfig) {
        // The callback logs each provider's init time in ms and its error, which Kotlin prints as
        // "null" when absent.
        providers.forEach { provider ->
            provider.initialize(application, config) { timeCost, error ->
                adLog { "${provider.platform} initialized in $timeCost ms ${error}" }
            }
        }
    }

    fun getProviders(): List<AdProvider> = providers

    /**
     * Returns the first provider whose platform equals the argument, or null when none matches.
     */
    fun findProvider(platform: AdPlatform?): AdProvider? = providers.firstOrNull { it.platform == platform }
}
