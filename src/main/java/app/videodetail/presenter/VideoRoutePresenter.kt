/*
 * Opens the bound video as soon as bind runs: it gets VideoRouterService from ServiceLocator,
 * casts it to VideoRouter, and calls openVideo with the activity and videoId.
 */
package app.videodetail.presenter

import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.router.VideoRouterService
import app.router.impl.VideoRouter
import app.service.ServiceLocator

class VideoRoutePresenter : BaseDetailCell() {

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val router = ServiceLocator.get(VideoRouterService::class.java)
        (router as VideoRouter).openVideo(activity, videoModel.videoId)
    }
}
