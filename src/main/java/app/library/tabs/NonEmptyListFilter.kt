/*
 * Lets only non-empty lists pass the fetch chain, so an empty result produces no tabs.
 */
package app.library.tabs

import io.reactivex.functions.Predicate

object NonEmptyListFilter : Predicate<Any> {
    override fun test(value: Any): Boolean {
        return (value as List<*>).isNotEmpty()
    }
}
