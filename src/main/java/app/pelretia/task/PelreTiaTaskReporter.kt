/*
 * Handles interactive server tasks. filterTasks keeps only interactive records and maps each to
 * its VideoModel. When LoginRecorder has recorded the user id, it also writes the record into the
 * local task cache through reportTask. The cache write sits inside the sequence's map, so it runs
 * as toList pulls each element. onTasksUpdated does nothing.
 */
package app.pelretia.task

import app.account.login.LoginRecorder
import app.model.VideoModel
import app.pelretia.data.db.PelreTiaCacheManager
import app.pelretia.data.entity.PelreTiaCachedTask
import com.kwai.mv.servermv.model.ServerMvTaskQueryData

class PelreTiaTaskReporter : PelreTiaTaskHandler {
    override fun filterTasks(videos: List<ServerMvTaskQueryData>, userId: Long, filterUnValid: Boolean): List<VideoModel> {
        return videos.asSequence()
                .filter(InteractiveTypeFilter)
                .map {
                    // The login check is repeated for every interactive record rather than once
                    // per call.
                    if (LoginRecorder.isRecorded(userId.toString())) {
                        reportTask(it)
                    }
                    it.videoModel
                }
                .toList()
    }

    override fun onTasksUpdated(videos: List<VideoModel>) {
    }

    fun reportTask(task: ServerMvTaskQueryData) {
        val taskId = task.taskId
        val llsId = task.llsId
        val taskType = task.taskType
        // Only status 1 is stored as public; any other status is stored as not public.
        val isPublic = task.status == 1
        // Cover prefers the resource URL of the first related user with userType 0, falling back
        // to the task's own coverUrl.
        val coverUrl = task.relateUsers?.firstOrNull { it.userType == 0 }?.resource?.url ?: task.coverUrl
        val currentTimeMillis = System.currentTimeMillis()
        val source = task.source
        // 第四个参数使用默认值
        PelreTiaCacheManager.instance.dao.insert(
            PelreTiaCachedTask(
                taskId,
                llsId,
                taskType,
                isPublic = isPublic,
                width = task.width,
                height = task.height,
                coverUrl = coverUrl,
                reportedAt = currentTimeMillis,
                source = source
            )
        )
    }
}
