/*
 * Forwards each click to the presenter's DoubleTapDetector, passing the presenter's view instead
 * of the clicked one.
 */
package app.videodetail.presenter

import android.view.View

class MultipleClickListener(private val presenter: AdPresenterK) : View.OnClickListener {

    override fun onClick(v: View) {
        presenter.mMultipleClickHandler.onClick(presenter.view)
    }
}
