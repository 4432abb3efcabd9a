/*
 * Hides the overlay's tips bubble. TipsOverlayController posts it with a 4000 ms delay.
 */
package app.library.tabs.overlay

import android.view.View

class HideTipsRunnable(val overlay: TipsOverlayController) : Runnable {

    override fun run() {
        overlay.mTipsView.visibility = View.GONE
    }
}
