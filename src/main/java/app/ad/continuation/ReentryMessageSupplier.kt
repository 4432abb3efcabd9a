/*
 * Supplies, on demand, a constant message for a continuation called twice.
 */
package app.ad.continuation

/** Continuation 已经被调用 */
object ReentryMessageSupplier : () -> String {

  override fun invoke() = "continuation 被重复调用"
}
