/*
 * Forwards every click to the presenter's onFeatureMeClick and ignores the clicked view.
 */
package app.videodetail.presenter

import android.view.View

class FeatureMeClickListener(val presenter: FeatureMePresenter) : View.OnClickListener {

    override fun onClick(v: View?) {
        presenter.onFeatureMeClick()
    }
}
