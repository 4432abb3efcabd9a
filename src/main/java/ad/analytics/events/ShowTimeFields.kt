/*
 * Stores showTime under the cost-time key and traceId under the tag key.
 */
package ad.analytics.events

class ShowTimeFields(
    val action: ShowTimeAction,
    val eventBuilder: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(func: EventParams) {
        func.params[eventBuilder.costTimeKey] = action.showTime
        func.params[eventBuilder.tagKey] = action.traceId
    }
}
