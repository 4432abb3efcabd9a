/*
 * Groups the slide ad item's presenters, registering one SlideAdDetailPresenter under key 0.
 */
package app.animation.transition

import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.model.VideoModel

class SlideAdPresenterGroup : RecyclerPresenter<VideoModel>() {
    init {
        addPresenter(0, SlideAdDetailPresenter())
    }
}
