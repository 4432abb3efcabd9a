/*
 * Formats the insert-start log line with unit id and count.
 */
package ad.analytics.events

class InsertStartLog(
    val adUnitId: String,
    val count: Int,
) : () -> String {
    override fun invoke(): String {
        return "onInsertStart $adUnitId  $count"
    }
}
