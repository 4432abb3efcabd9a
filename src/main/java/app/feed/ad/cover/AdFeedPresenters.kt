/*
 * Groups presenters for an ad feed item: AdCoverPresenter bound to the cover view and
 * CategoryPresenter under id 0.
 */
package app.feed.ad.cover

import app.feed.R
import app.model.VideoModel as KVideo
import app.template.category.list.item.CategoryPresenter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

class AdFeedPresenters: RecyclerPresenter<KVideo>() {

    init {
        addPresenter(R.id.cover_view, AdCoverPresenter())

        addPresenter(0, CategoryPresenter())
    }

}
