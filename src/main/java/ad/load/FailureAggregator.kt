package ad.load

import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError

/**
 * Turns the failures of every platform tried for one load (in priority order) into the one error
 * the load reports. When every platform failed the same way (all timed out, all had no fill ...)
 * that error is reported as it is; otherwise an InternalError names each platform's failure.
 */
object FailureAggregator : (List<Pair<AdPlatformConfig, Throwable>>) -> Throwable {

    override fun invoke(errors: List<Pair<AdPlatformConfig, Throwable>>): Throwable {
        val first = errors.firstOrNull() ?: return AdLoadError.NoAd
        val error = first.second
        if (error is AdLoadError && errors.all { it.second.javaClass == error.javaClass }) {
            return error
        }
        if (errors.size == 1) {
            return AdLoadError.InternalError(first.first.platform, error.toString())
        }
        return AdLoadError.InternalError(
            message = errors.joinToString("; ") { (config, e) -> "${config.platform}: $e" }
        )
    }
}
