package app.feature

import app.AppConfig

/**
 * The debug gate: debug logging, debug panels and the ad SDK's debug environment are on only in
 * debug builds.
 */
object FeatureGate {

    @JvmStatic
    fun isEnabled(): Boolean = AppConfig.DEBUG

    @JvmStatic
    fun isDebug(): Boolean = AppConfig.DEBUG

    @JvmStatic
    fun isDebugEnabled(): Boolean = AppConfig.DEBUG
}
