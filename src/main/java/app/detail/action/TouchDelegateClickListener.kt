/*
 * Passes a click on the touch overlay to the presenter's DoubleTapDetector, together with the
 * presenter's view.
 */
package app.detail.action

import android.view.View

class TouchDelegateClickListener(private val presenter: TouchDelegatePresenter) : View.OnClickListener {

    override fun onClick(v: View?) {
        presenter.multipleClickHandler.onClick(presenter.getView())
    }
}
