/*
 * A Predicate that lets a value through exactly when it is true.
 */
package app.mv2

import io.reactivex.functions.Predicate

object BooleanPredicate : Predicate<Boolean> {
  override fun test(t: Boolean): Boolean {
    return t
  }
}
