/*
 * Swallows touches while host.isAutoLoad is true; returning false passes them on.
 */
package app.ad.export

import android.view.MotionEvent
import android.view.View

class TouchBlockListener(
    private val host: ExportAdFragment
) : View.OnTouchListener {
  override fun onTouch(
      view: View,
      motionEvent: MotionEvent,
  ): Boolean {
    return host.isAutoLoad
  }
}
