/*
 * Lazy log-message suppliers. Each of the two companion instances returns its own fixed text when
 * invoked.
 */
package xyz.fenverio.ad.admob

abstract class InitStatusMessage : () -> Any {

  override fun invoke(): Any {
    // Matching is by identity against the companion objects. Any other subclass instance falls to
    // the else branch and throws.
    return when (this) {
      AWAIT_INIT -> "initialize makeSureInitComplete is await!"
      NOT_AWAIT_INIT -> "initialize makeSureInitComplete is not await!"
      else -> throw NullPointerException()
    }
  }

  companion object {
    val AWAIT_INIT = object : InitStatusMessage() {}
    val NOT_AWAIT_INIT = object : InitStatusMessage() {}
  }
}
