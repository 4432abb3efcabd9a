/*
 * Turns a page response into its templates sorted with OrderComparator, highest order first. It
 * expects non-null data, which NonEmptyPredicate checks upstream.
 */
package app.gallery.home.template

import app.model.MvTemplate
import app.net.model.PageResponse
import io.reactivex.functions.Function

class OrderedTemplatesMapper : Function<Any, Any> {
    @Throws(Exception::class)
    override fun apply(t: Any): Any {
        return (t as PageResponse<MvTemplate>).data!!.templates.sortedWith(OrderComparator())
    }
}
