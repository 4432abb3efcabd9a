/*
 * Builds the presenter set for one template card. Child presenters are bound to the cover, badge,
 * name, use and favorite views by id. The player lifecycle, root view and root item presenters are
 * added with 0 in place of a view id.
 */
package app.home.feed.card

import app.home.R
import app.home.tab.list.presenter.NamePresenter
import app.home.tab.list.presenter.RootItemPresenter
import app.home.tab.list.presenter.RootViewPresenter
import app.home.tab.list.presenter.UsePresenter
import app.model.MvTemplate as KTemplate
import app.player.presenter.PlayerLifecyclePresenter
import app.template.presenter.BadgePresenter
import app.template.presenter.FavoritePresenter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class CardPresenterSet : RecyclerPresenter<KTemplate>() {
	
	init {
		
		add(R.id.cover_view, CoverPresenter())
		
		add(R.id.badge_view, BadgePresenter())
		
		add(R.id.name_view, NamePresenter())
		
		add(R.id.use_view, UsePresenter())
		
		add(R.id.favorite_view, FavoritePresenter())
		
		add(0, PlayerLifecyclePresenter())
		
		add(0, RootViewPresenter())
		
		add(0, RootItemPresenter())
	}
}
