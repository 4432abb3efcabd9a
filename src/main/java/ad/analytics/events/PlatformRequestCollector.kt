/*
 * Times one ad platform load request and reports its outcome as an AD_PLATFORM_REQUEST event.
 * Invoking it runs the supplied block on the main thread. On success it reports load duration tied
 * to the returned ad's placement id, logs the cost and returns the ad. On failure it reports a
 * Fail status with the config's ad type, platform and ids, then rethrows.
 */
package ad.analytics.events

import android.os.SystemClock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.fenverio.ad.common.internal.config.AdPlatformConfig
import xyz.fenverio.ad.common.listeners.exception.AdLoadError
import ads.platform.instance.AdInstance
import ad.result.dispatch.AdResultDispatcher

class PlatformRequestCollector(
    val block: suspend () -> AdInstance,
    val config: AdPlatformConfig,
    val requestId: String
) {

    suspend operator fun invoke(): AdInstance {
        // The monotonic clock keeps costs immune to wall-clock changes; for example, a start of
        // 1000 ms and an end of 1350 ms give a cost of 350. The report and the log each read the
        // clock again, so their costs can differ slightly.
        val requestStart = SystemClock.elapsedRealtime()
        try {
            // The platform load runs on the main dispatcher and suspends until block returns an
            // instance or throws.
            val ad: AdInstance = withContext(Dispatchers.Main) {
                block()
            }
            KanasEventHelper.report {
                builder.action(platformRequestAction)
                putParams(
                    LoadDurationParams(
                        LoadTimingContext(this@PlatformRequestCollector, requestStart) { ad.getPlacementId() }, this
                    )
                )
            }
            AdResultDispatcher.log(message = {
                "collectPlatformRequest $requestId request success，cost  ${
                    SystemClock.elapsedRealtime() - requestStart
                }, $config"
            })
            return ad
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched before the generic catch, so it is neither
            // reported as a failure nor wrapped.
            throw e
        } catch (e: Exception) {
            KanasEventHelper.report {
                builder.action(platformRequestAction)
                putParams {
                    this[statusKey] = RequestStatus.Fail
                    this[costTimeKey] = SystemClock.elapsedRealtime() - requestStart
                    this[adTypeKey] = config.adType
                    this[adPlatformKey] = config.platform
                    this[adIdKey] = config.adUnitRequestId
                    this[adUnitIdKey] = requestId
                    // The error name is set only for AdLoadError; any other exception leaves this
                    // entry null.
                    this[errorKey] = (e as? AdLoadError)?.name
                }
            }

            // Anything that is not already an AdLoadError is wrapped as an internal error
            val exception = when {
                e !is AdLoadError -> {
                    AdLoadError.InternalError(config.platform, e.toString())
                }
                else -> {
                    e
                }
            }
            AdResultDispatcher.log(
                "collectPlatformRequest $requestId request error，cost ${
                    SystemClock.elapsedRealtime() - requestStart
                }, $config"
            )
            // Apart from cancellation, callers only ever receive an AdLoadError from this method.
            throw exception
        }
    }
}
