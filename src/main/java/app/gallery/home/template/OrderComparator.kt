/*
 * Swaps the arguments to compareValues, so order 5 sorts before order 2. A null template throws.
 */
package app.gallery.home.template

import app.model.MvTemplate

/**
 * 模板列表按照order进行降序排列
 */
class OrderComparator : Comparator<MvTemplate?> {
    override fun compare(o1: MvTemplate?, o2: MvTemplate?): Int {
        return compareValues(o2!!.order, o1!!.order)
    }
}
