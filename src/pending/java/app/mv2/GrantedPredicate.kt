package app.mv2

import j0.a.d0.p

/**
 * Lets only granted (true) permission results through, so a denial ends the chain silently.
 */
object GrantedPredicate : p<Boolean> {
  override fun test(t: Boolean): Boolean {
    return t
  }
}
