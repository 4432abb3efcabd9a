/*
 * Copies ShowAction's fields into params under EventBuilder's keys, except show time, which is
 * stored under the literal key showTime.
 */
package ad.analytics.events

class ShowFields(
    val action: ShowAction,
    val eventBuilder: EventBuilder,
) : (EventParams) -> Unit {
    override fun invoke(func: EventParams) {
        func.params[eventBuilder.adPlatformKey] = action.platform
        func.params[eventBuilder.extrasKey] = action.extras
        func.params[eventBuilder.adTypeKey] = action.adType
        func.params[eventBuilder.adUnitIdKey] = action.adUnitId
        func.params[eventBuilder.adIdKey] = action.adId
        func.params["showTime"] = action.showTime
        func.params[eventBuilder.adSourceKey] = action.sourceId
        // configVersion may be null and is then stored as a null value.
        func.params[eventBuilder.configVersionKey] = action.configVersion
    }
}
