package app.ad.listener

import android.view.View
import e.l.b.e.a.f

/**
 * Notifies the banner's ad listener once the view is attached to a window.
 */
class AdViewAttachListener(
  private val adapter: f
) : View.OnAttachStateChangeListener {

  override fun onViewAttachedToWindow(v: View) {
    // Does nothing once the listener is null, as after AdErrorCleanup; detaching triggers nothing.
    adapter.adListener?.b()
  }

  override fun onViewDetachedFromWindow(v: View) {
  }
}
