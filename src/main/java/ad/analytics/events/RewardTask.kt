/*
 * Describes a reward event: invoking it tags the builder with adRewardAction, then attaches
 * RewardParams built from this task.
 */
package ad.analytics.events

import ads.platform.AdPlatform

internal class RewardTask(
    val durationMs: Long,
    val params: Map<String, Any?>,
    val requestId: String,
    val unitId: String,
    val platform: AdPlatform,
    val version: String,
    val extra: String?,
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.builder.action(eventBuilder.adRewardAction)

        eventBuilder.putParams(
            RewardParams(
                task = this,
                context = eventBuilder
            )
        )
    }
}
