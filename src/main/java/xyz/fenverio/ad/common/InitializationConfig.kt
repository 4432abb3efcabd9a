/*
 * Setup values for AdProvider.initialize. @JvmOverloads lets Java callers omit configServiceType,
 * which then defaults to Online.
 */
package xyz.fenverio.ad.common

import ads.config.AdEnvironment
import androidx.annotation.Keep

@Keep
data class InitializationConfig @Keep @JvmOverloads constructor(
    val appName: String?,
    val deviceId: String?,
    val isTestMode: Boolean,
    val configServiceType: AdEnvironment? = AdEnvironment.Online,
)
