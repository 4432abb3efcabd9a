/*
 * Routes each click on its view to SaveToLocalPresenter.onSaveClick for the presenter given at
 * construction.
 */
package app.videodetail.presenter

import android.view.View

class SaveToLocalClickListener(val presenter: SaveToLocalPresenter) : View.OnClickListener {

    override fun onClick(view: View?) {
        SaveToLocalPresenter.onSaveClick(this.presenter)
    }
}
