/*
 * Drives the search button on the template tab bar. onCreate sets its icon, bind attaches a
 * SearchClickListener, and a click goes through the companion to openSearch, which opens search
 * with the caller context's activity and then logs a ClickSearchBtn event.
 */
package app.template.tab

import android.widget.ImageView
import app.common.util.AppUtils
import app.mv.util.Analytics
import com.kwai.mv.R.drawable as DrawableIds
import app.resources2.ViewIds
import app.search.SearchRouter
import app.search.SearchRouterImpl
import app.view.BasePresenter
import app.util.ResourceUtils
import app.service.ServiceLocator

public class SearchPresenter : BasePresenter<Any, TemplateTabContext>() {
  private val mSearchView: ImageView by AppUtils.lazyView(this, ViewIds.search_view)

  public override fun bind(model: Any, context: TemplateTabContext) {
    getSearchView().setOnClickListener(SearchClickListener(this))
  }

  public override fun onCreate() {
    mSearchView.setImageDrawable(ResourceUtils.getDrawable(DrawableIds.home_search_black_normal))
  }

  private fun openSearch() {
    val router = ServiceLocator.get(SearchRouter::class.java) as SearchRouterImpl
    // Requires callerContext to be non-null; otherwise the assertion throws before search opens or
    // the event is logged.
    router.openSearch(callerContext!!.mActivity)
    Analytics.logger.logEvent(
      "Click",
      "ClickSearchBtn",
      null
    )
  }

  private fun getSearchView(): ImageView {
    return mSearchView
  }

  public companion object {
    public fun onSearchClicked(presenter: SearchPresenter) {
      presenter.openSearch()
    }
  }
}
