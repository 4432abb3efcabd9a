/*
 * Returns a lambda, so the load-start log text is only built if the caller invokes it.
 */
package ad.analytics.events

import ads.platform.type.AdType

internal fun LoadStartLog(requestId: String, adType: AdType): () -> String {
    return { "onAdLoadStart $requestId $adType" }
}
