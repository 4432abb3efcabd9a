/*
 * Every key comes from the EventBuilder, so key names are decided there; adId and configVersion
 * may be null, and are then stored as null values alongside the other five entries.
 */
package ad.analytics.events

/**
 * Copies AdClosedAction into event params. The nullable configVersion is written as given.
 */
class AdClosedFields(
    val action: AdClosedAction,
    val eventBuilder: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(func: EventParams) {
    func.params[eventBuilder.adTypeKey] = action.adType
    func.params[eventBuilder.adUnitIdKey] = action.adUnitId
    func.params[eventBuilder.extrasKey] = action.extras
    func.params[eventBuilder.adIdKey] = action.adId
    func.params[eventBuilder.adPlatformKey] = action.platform
    func.params[eventBuilder.adSourceKey] = action.sourceId
    func.params[eventBuilder.configVersionKey] = action.configVersion
    }
}
