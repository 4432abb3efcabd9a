/*
 * On any error, detaches the banner's listener and then destroys the banner.
 */
package app.ad.listener

import com.google.android.gms.ads.AdView

class AdErrorCleanup(private val adapter: AdView) : (Throwable) -> Unit {

  override fun invoke(error: Throwable) {
    adapter.adListener = null
    adapter.destroy()
  }
}
