/*
 * Removes the double-like guide overlay and stops its animation when the observed view leaves the
 * window; attaching does nothing.
 */
package app.detail.action

import android.view.View

class GuideAttachListener(@JvmField val host: DoubleLikeGuide) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View?) {}

    override fun onViewDetachedFromWindow(v: View?) {
        DoubleLikeGuide.hideGuide(host)
    }
}
