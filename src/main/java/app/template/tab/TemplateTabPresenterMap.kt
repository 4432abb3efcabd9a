/*
 * Assembles the template tab screen's presenters, registering each under the view id of the widget
 * it drives.
 */
package app.template.tab

import app.resources2.ViewIds
import app.view.BasePresenter

public class TemplateTabPresenterMap : BasePresenter<Any, TemplateTabContext>() {
  init {
    put(ViewIds.favorite_view, FavoritePresenter())
    put(ViewIds.search_view, SearchPresenter())
    put(ViewIds.view_pager, ViewPagerPresenter())
    put(ViewIds.tabs, TabStripPresenter<Any, TemplateTabContext>())
  }
}
