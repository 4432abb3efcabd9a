/*
 * Describes one cache-destroy event: invoking it tags the builder's action as cacheDestroyAction,
 * then hands ConfigParams over so the fields come from this task.
 */
package ad.analytics.events

import xyz.fenverio.ad.common.internal.config.AdPlatformConfig

internal class ConfigTask(
    val requestId: String,
    val config: AdPlatformConfig,
    val extra: String,
) : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.builder.action(eventBuilder.cacheDestroyAction)

        eventBuilder.putParams(
            ConfigParams(
                task = this,
                context = eventBuilder
            )
        )
    }
}
