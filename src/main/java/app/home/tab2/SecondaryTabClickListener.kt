/*
 * Forwards each tap to the library tab presenter's enterLibrary.
 */
package app.home.tab2

import android.view.View

class SecondaryTabClickListener(private val presenter: LibraryTabPresenter) : View.OnClickListener {
    override fun onClick(view: View?) {
        presenter.enterLibrary()
    }
}
