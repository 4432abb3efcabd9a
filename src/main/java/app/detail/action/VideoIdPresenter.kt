/*
 * Opens the video id service for the bound item as soon as it binds, passing the detail activity
 * and the video's id, which is null when the item has no videoModel.
 */
package app.detail.action

import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.view.BasePresenter
import app.videoid.VideoIdService
import app.videoid.impl.VideoIdServiceImpl
import app.service.ServiceLocator

class VideoIdPresenter : BasePresenter<FeedItemModel, DetailContext>() {
    override fun onBind(model: FeedItemModel, context: DetailContext) {
        val service = ServiceLocator.get(VideoIdService::class.java)
        val activity = context.activity
        val videoId = model.videoModel?.videoId
        (service as VideoIdServiceImpl).open(activity, videoId)
    }
}
