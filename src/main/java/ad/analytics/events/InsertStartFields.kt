/*
 * Fills a cache-insert start event: unit id, count and config version from InsertStartAction, with
 * status fixed to RequestStatus.Start.
 */
package ad.analytics.events

class InsertStartFields(
    val action: InsertStartAction,
    val eventBuilder: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(func: EventParams) {
        func.params[eventBuilder.adUnitIdKey] = action.adUnitId
        func.params[eventBuilder.countKey] = action.count
        func.params[eventBuilder.statusKey] = RequestStatus.Start
        func.params[eventBuilder.configVersionKey] = action.configVersion
    }
}
