/*
 * Forwards every click on the view it is set on to the presenter's cancel handling.
 */
package app.shot.controller.toolbar

import android.view.View

class NextClickListener constructor(private val presenter: ShotExportPresenter) :
    View.OnClickListener {
    override fun onClick(v: View) {
        presenter.onCancelClicked()
    }
}
