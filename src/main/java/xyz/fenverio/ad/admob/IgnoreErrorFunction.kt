/*
 * A throwable consumer that discards every error, with IGNORE_ERROR as a shared instance.
 */
package xyz.fenverio.ad.admob

abstract class IgnoreErrorFunction : (Throwable) -> Unit {

  override fun invoke(e: Throwable) {
    /*ignore*/
  }

  companion object {
    val IGNORE_ERROR = object : IgnoreErrorFunction() {}
  }
}
