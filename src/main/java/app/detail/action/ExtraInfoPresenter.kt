package app.detail.action

import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.model.VideoModel
import app.net.retrofit.RxSchedulers
import app.permission.PermissionRequester
import app.permission.impl.PermissionRequesterImpl
import app.service.ServiceLocator
import app.util.SettingsStore
import app.video.share.event.VideoIdEvent
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus

/**
 * The detail page's part in a server-made video's task: when the owner opens the video of a task
 * (non-zero taskId) not opened yet, the task cache counts it opened (on the IO scheduler) and the
 * lists holding the video mark it visited, as the video stream's cover cell does.
 */
class ExtraInfoPresenter : BasePresenter<FeedItemModel, DetailContext>() {

    override fun onBind(model: FeedItemModel, context: DetailContext) {
        val video = model.videoModel ?: return
        if (video.taskId != 0L && video.unvisitedServerVideo && video.user?.id == SettingsStore.getUserId()) {
            RxSchedulers.runOnIo(TaskVisitRunnable(video))
        }
    }

    private class TaskVisitRunnable(private val video: VideoModel) : Runnable {
        override fun run() {
            val requester = ServiceLocator.get(PermissionRequester::class.java)
            (requester as PermissionRequesterImpl).request(video.taskId, video.videoId)
            EventBus.getDefault().post(VideoIdEvent(video.videoId))
        }
    }
}
