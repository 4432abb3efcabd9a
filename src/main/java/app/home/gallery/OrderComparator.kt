/*
 * Sorts by MvTemplate order, highest first, so orders 1 and 3 give 3 then 1.
 */
package app.home.gallery

import app.model.MvTemplate

class OrderComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o2 as MvTemplate).order, (o1 as MvTemplate).order)
    }
}
