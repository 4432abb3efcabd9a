package ad.analytics.events

/**
 * Reports the start of a cache-insert request with its count and config version.
 */
class InsertStartAction(
    val adUnitId: String,
    val count: Int,
    val configVersion: String,
) : (EventBuilder) -> Unit {
    override fun invoke(func: EventBuilder) {
        func.builder.action(
            action = func.cacheInsertRequestAction
        )
        func.putParams(
            params = InsertStartFields(this, func)
        )
    }
}
