package app.mv2

import j0.a.d0.p

/**
 * Lets only true values through a filtered stream.
 */
object BooleanPredicate : p<Boolean> {
  override fun test(t: Boolean): Boolean {
    return t
  }
}
