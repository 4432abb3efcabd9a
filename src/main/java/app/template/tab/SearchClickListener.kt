/*
 * Forwards a click on any view to the owning presenter's search handler.
 */
package app.template.tab

import android.view.View

public class SearchClickListener(private val owner: SearchPresenter) : View.OnClickListener {
  override fun onClick(view: View) {
    SearchPresenter.Companion.onSearchClicked(owner)
  }
}
