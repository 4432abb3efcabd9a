package app.home.template.india.feed.card

import app.home.R
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.obtarex.badge.BadgePresenter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * A template card of the library feed: cover (a tap starts making), badge and name, with the
 * library's start-making reward slot.
 */
class TemplateCardPresenter : RecyclerPresenter<MvTemplate>() {

  init {
    addPresenter(R.id.cover_view, CoverPresenter(TemplateAdSlot.REWARD_LIBRARY_START_MAKING))
    addPresenter(R.id.badge_view, BadgePresenter(TemplateAdSlot.REWARD_LIBRARY_START_MAKING))
    addPresenter(R.id.name_view, NamePresenter())
  }
}
