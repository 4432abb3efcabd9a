/*
 * Run on the IO scheduler by AdPresenterJ: calls request on the located PermissionRequester with
 * the model's taskId and videoId, then posts a VideoIdEvent. The cast requires that service to be
 * a PermissionRequesterImpl.
 */
package app.videodetail.presenter

import app.model.VideoModel
import app.permission.PermissionRequester
import app.permission.impl.PermissionRequesterImpl
import app.service.ServiceLocator
import app.video.share.event.VideoIdEvent
import org.greenrobot.eventbus.EventBus

internal class ServiceTaskRunnable(
    private val model: VideoModel)

    : Runnable {
    override fun run() {
        val permissionRequester = ServiceLocator.get(PermissionRequester::class.java)
        val taskId = model.taskId
        val videoId = model.videoId
        (permissionRequester as PermissionRequesterImpl).request(taskId, videoId)
        EventBus.getDefault().post(VideoIdEvent(model.videoId))
    }
}
