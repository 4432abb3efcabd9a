package app.ad.listener

import android.view.View
import com.google.android.gms.ads.AdView

/**
 * Notifies the banner's ad listener once the view is attached to a window.
 */
class AdViewAttachListener(
  private val adapter: AdView
) : View.OnAttachStateChangeListener {

  override fun onViewAttachedToWindow(v: View) {
    // Does nothing once the listener is null, as after AdErrorCleanup; detaching triggers nothing.
    adapter.adListener?.onAdImpression()
  }

  override fun onViewDetachedFromWindow(v: View) {
  }
}
