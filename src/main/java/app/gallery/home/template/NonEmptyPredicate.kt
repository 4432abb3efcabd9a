/*
 * Lets a page response through only when its data and its template list are non-null and the list
 * holds at least one template.
 */
package app.gallery.home.template

import app.model.MvTemplate
import app.net.model.PageResponse
import io.reactivex.functions.Predicate

class NonEmptyPredicate : Predicate<Any> {
    @Throws(Exception::class)
    override fun test(response: Any): Boolean {
        val data = (response as PageResponse<MvTemplate>).data
        return data != null && data.templates != null && !data.templates.isEmpty()
    }
}
