/*
 * Routes a tap on its view to LibraryPresenter.reportClick, tagged with action click.
 */
package app.home.tab2

import android.view.View

class LibraryClickListener(private val presenter: LibraryPresenter) : View.OnClickListener {
    override fun onClick(v: View?) {
        LibraryPresenter.reportClick(presenter, "click")
    }
}
