/*
 * Relays each click to the presenter's onHomeTabClick, ignoring the clicked view.
 */
package app.home.tab2

import android.view.View

class ForwardClickListener(val presenter: GalleryTabPresenter) : View.OnClickListener {
    override fun onClick(v: View) {
        presenter.onHomeTabClick()
    }
}
