/*
 * Forwards a click on any view to the owning presenter's favorite handler.
 */
package app.template.tab

import android.view.View

public class FavoriteClickListener(private val owner: FavoritePresenter) : View.OnClickListener {
  override fun onClick(view: View) {
    FavoritePresenter.Companion.onFavoriteClicked(owner)
  }
}
