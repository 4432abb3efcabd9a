/*
 * Marks the event as a failed config load, recording elapsed time and the error message under the
 * builder's own keys.
 */
package ad.analytics.events

class ActionReporter(
    private val costTime: Long,
    private val errorMessage: String?
) : (EventBuilder) -> Unit {

    override fun invoke(e: EventBuilder) {
        e.builder.action(e.loadConfigAction)
        e.putParams {
            this[e.costTimeKey] = costTime
            this[e.statusKey] = RequestStatus.Fail
            this[e.errorKey] = errorMessage
        }
    }
}
