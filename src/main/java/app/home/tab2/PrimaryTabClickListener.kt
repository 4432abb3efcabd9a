/*
 * Opens the video feed through the given HotPresenter on each tap.
 */
package app.home.tab2

import android.view.View

class PrimaryTabClickListener(private val presenter: HotPresenter) : View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.openVideoFeed()
    }
}
