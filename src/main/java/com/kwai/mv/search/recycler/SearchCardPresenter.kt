/*
 * Builds each result card from three child presenters, each bound to a view of the card layout.
 * The cover and the badge get the same start-making reward slot, and the name presenter gets no
 * slot.
 */
package com.kwai.mv.search.recycler

import app.home.R
import app.home.template.india.feed.card.CoverPresenter
import app.home.template.india.feed.card.NamePresenter
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import app.obtarex.badge.BadgePresenter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/** A template card of the search results, with the search's start-making reward slot. */
class SearchCardPresenter : RecyclerPresenter<MvTemplate>() {

    init {
        addPresenter(R.id.cover_view, CoverPresenter(TemplateAdSlot.REWARD_SEARCH_START_MAKING))
        addPresenter(R.id.badge_view, BadgePresenter(TemplateAdSlot.REWARD_SEARCH_START_MAKING))
        addPresenter(R.id.name_view, NamePresenter())
    }
}
