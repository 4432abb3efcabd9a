/*
 * Drives the favorite button on the template tab bar. onCreate sets its icon, bind attaches a
 * FavoriteClickListener, and a click goes through the companion to the private openFavoritePanel,
 * which opens the favorite panel through the router from ServiceLocator.
 */
package app.template.tab

import android.widget.ImageView
import app.common.util.AppUtils
import app.favorite.FavoriteRouter
import app.favorite.FavoriteRouterImpl
import com.kwai.mv.R.drawable as DrawableIds
import app.resources2.ViewIds
import app.view.BasePresenter
import app.util.ResourceUtils
import app.service.ServiceLocator

public class FavoritePresenter : BasePresenter<Any, TemplateTabContext>() {
  private val mFavoriteView: ImageView by AppUtils.lazyView(this, ViewIds.favorite_view)

  public override fun bind(model: Any, context: TemplateTabContext) {
    getFavoriteView().setOnClickListener(FavoriteClickListener(this))
  }

  public override fun onCreate() {
    mFavoriteView.setImageDrawable(ResourceUtils.getDrawable(DrawableIds.home_favorite_black_normal))
  }

  /**
   * The located router is cast to FavoriteRouterImpl, so any other registered implementation makes
   * the cast throw.
   */
  private fun openFavoritePanel() {
    (ServiceLocator.get(FavoriteRouter::class.java) as FavoriteRouterImpl)
      .openFavorite(context)
  }

  private fun getFavoriteView(): ImageView {
    return mFavoriteView
  }

  public companion object {
    public fun onFavoriteClicked(presenter: FavoritePresenter) {
      presenter.openFavoritePanel()
    }
  }
}
