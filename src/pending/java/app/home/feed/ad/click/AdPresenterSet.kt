/*
 * Groups the presenters bound to each non-ad feed item. The cover, description, user and like
 * presenters are attached by view id, while the click presenter and the category presenter are
 * both registered with id 0.
 */
package app.home.feed.ad.click

import app.feed.staggered.cover.CoverPresenter
import app.model.VideoModel
import app.home.R
import app.template.category.list.item.CategoryPresenter
import app.home.photo.presenter.DescPresenter
import app.home.photo.presenter.like.LikePresenter
import app.home.photo.presenter.user.UserPresenter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * 默认列表展示信息Presenter集
 */
class AdPresenterSet : RecyclerPresenter<VideoModel>() {

    init {
        addPresenter(0, AdFeedPresenter())
        addPresenter(R.id.cover_view, CoverPresenter())
        addPresenter(R.id.desc_view, DescPresenter())
        addPresenter(R.id.user_layout, UserPresenter())
        addPresenter(R.id.like_layout, LikePresenter(isStaggered = false))
        addPresenter(0, CategoryPresenter())

    }
}
