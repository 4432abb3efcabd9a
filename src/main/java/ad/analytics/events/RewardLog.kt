/*
 * Returns a lambda that builds the reward log text only when invoked.
 */
package ad.analytics.events

import ads.platform.AdPlatform

internal fun RewardLog(requestId: String, platform: AdPlatform): () -> String {
    return { "onUserEarnedReward $requestId  $platform" }
}
