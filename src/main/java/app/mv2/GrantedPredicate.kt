package app.mv2

import io.reactivex.functions.Predicate

/**
 * Lets only granted (true) permission results through, so a denial ends the chain silently.
 */
object GrantedPredicate : Predicate<Boolean> {
  override fun test(t: Boolean): Boolean {
    return t
  }
}
