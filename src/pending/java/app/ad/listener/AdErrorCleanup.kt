package app.ad.listener

import e.l.b.e.a.f

class AdErrorCleanup(private val adapter: f) : (Throwable) -> Unit {

  /**
   * Clears the ad listener before calling a(); the error value is not used.
   */
  override fun invoke(error: Throwable) {
    adapter.adListener = null
    adapter.a()
  }
}
