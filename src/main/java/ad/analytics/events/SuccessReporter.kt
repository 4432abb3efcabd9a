/*
 * Fills event params for a successful config load: the adapter's elapsed time, Success status and
 * the config version.
 */
package ad.analytics.events

class SuccessReporter(
    private val adapter: ConfigResultAction,
    private val event: EventBuilder
) : (EventParams) -> Unit {
    override fun invoke(e: EventParams) {
        e[event.costTimeKey] = adapter.time
        e[event.statusKey] = RequestStatus.Success
        e[event.configVersionKey] = adapter.configData.version
    }
}
