package app.permission.impl

import android.content.Context
import app.AppContext
import app.model.MvTemplate
import app.model.VideoModel
import app.pelretia.data.db.PelreTiaCacheManager
import app.permission.PermissionRequester
import app.task.service.TaskService
import com.kwai.mv.export.log.EditContext
import com.kwai.mv.servermv.PelreTiaGenerateActivity
import java.util.ArrayList

/**
 * The server-made MV service found under the PermissionRequester key: it starts the making
 * (EditLauncher), and keeps the device's tasks in the task cache as their videos arrive by push
 * (TaskService) and are opened by their owner.
 */
class PermissionRequesterImpl : PermissionRequester, EditLauncher, TaskService {

    /** When the tasks were last looked at; 0 when they are to be looked at afresh. */
    @Volatile
    private var checkedAt: Long = 0L

    fun setTimestamp(timestamp: Long) {
        checkedAt = timestamp
    }

    override fun launch(context: Context, template: MvTemplate, paths: ArrayList<String>, editContext: EditContext, isZao: Boolean) {
        PelreTiaGenerateActivity.start(context, template, paths, editContext, isZao)
    }

    /**
     * A task's video has arrived. A task this device knows keeps the video, not yet opened; in the
     * foreground the app shows it itself, so the push is taken over, in the background it is not.
     */
    override fun consume(model: VideoModel): Boolean {
        val dao = PelreTiaCacheManager.instance.dao
        val task = dao.find(model.taskId) ?: return false
        dao.insert(task.copy(videoId = model.videoId, coverUrl = model.coverUrl ?: task.coverUrl, visited = false))
        return AppContext.isForeground()
    }

    override fun cancel(taskId: Long) {
        PelreTiaCacheManager.instance.dao.delete(taskId)
    }

    /** The owner opened the task's video: it no longer counts as new. */
    fun request(taskId: Long, videoId: Long) {
        val dao = PelreTiaCacheManager.instance.dao
        val task = dao.find(taskId) ?: return
        dao.insert(task.copy(videoId = if (videoId != 0L) videoId else task.videoId, visited = true))
    }
}
