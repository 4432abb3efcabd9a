/*
 * Sets the builder's platform-init action and fills params through ShowTimeFields from this object
 * and the builder.
 */
package ad.analytics.events

class ShowTimeAction(
    val showTime: Long,
    val traceId: String,
) : (EventBuilder) -> Unit {
    override fun invoke(func: EventBuilder) {
        func.builder.action(
            action = func.platformInitAction,
        )
        func.putParams(
            params = ShowTimeFields(this, func)
        )
    }
}
