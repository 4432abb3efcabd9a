/*
 * Orders pairs by their second value ascending, so older timestamps come first.
 */
package app.obtarex.cleanup

internal class ReceiptSizeComparator : Comparator<Pair<Long, Long>> {
    override fun compare(e1: Pair<Long, Long>, e2: Pair<Long, Long>): Int {
        return compareValues(e1.second, e2.second)
    }
}
