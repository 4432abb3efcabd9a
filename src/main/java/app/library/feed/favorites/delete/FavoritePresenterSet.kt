/*
 * Groups the presenters for one favorite card, each bound to a child view id: the cover and badge
 * with the favorite reward ad slot, the name, and the delete button handled by
 * FavoriteDeletePresenter.
 */
package app.library.feed.favorites.delete

import app.home.R
import app.home.template.india.feed.card.CoverPresenter
import app.home.template.india.feed.card.NamePresenter
import app.model.MvTemplate as KTemplate
import app.mv.template.TemplateAdSlot
import app.obtarex.badge.BadgePresenter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class FavoritePresenterSet : RecyclerPresenter<KTemplate>() {

    init {
        addPresenter(R.id.cover_view, CoverPresenter(TemplateAdSlot.REWARD_FAVORITE_START_MAKING))
        addPresenter(R.id.badge_view, BadgePresenter(TemplateAdSlot.REWARD_FAVORITE_START_MAKING))
        addPresenter(R.id.name_view, NamePresenter())
        addPresenter(R.id.favorite_delete_view, FavoriteDeletePresenter())
    }

}
