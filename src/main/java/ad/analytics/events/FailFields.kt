package ad.analytics.events

internal class FailFields(
    val action: LoadFailTask,
    val eventBuilder: EventBuilder,
) : (EventParams) -> Unit {
    /**
     * Built from LoadFailTask. requestId fills the ad unit id key and configVersion fills the
     * config version key.
     */
    override fun invoke(func: EventParams) {
        func.params[eventBuilder.adTypeKey] = action.adType
        func.params[eventBuilder.adUnitIdKey] = action.requestId
        func.params[eventBuilder.extrasKey] = action.params
        func.params[eventBuilder.costTimeKey] = action.durationMs
        func.params[eventBuilder.errorKey] = action.error.name
        func.params[eventBuilder.statusKey] = RequestStatus.Fail
        func.params[eventBuilder.configVersionKey] = (action.configVersion)
    }
}
