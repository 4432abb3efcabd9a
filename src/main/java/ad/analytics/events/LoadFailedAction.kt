/*
 * Sets the builder's cache-insert request action and fills params through LoadFailedFields, built
 * from this object and the builder.
 */
package ad.analytics.events

class LoadFailedAction(
    val adUnitId: String,
    val duration: Long,
    val error: Throwable,
    val configVersion: String?,
    val expectTimeout: Long,
) : (EventBuilder) -> Unit {
    override fun invoke(func: EventBuilder) {
        func.builder.action(
            action = func.cacheInsertRequestAction
        )
        func.putParams(
            params = LoadFailedFields(this, func)
        )
    }
}
