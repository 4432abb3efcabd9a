package ads.sdk.core.config.listeners.error

/**
 * Why a loaded rewarded ad could not be shown.
 */
enum class AdErrorCode {
    InternalError,
    AdReused,
    NotReady,
    AppNotForeground
}
