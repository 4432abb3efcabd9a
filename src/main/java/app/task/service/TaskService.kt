package app.task.service

import app.model.VideoModel

/**
 * The server-side MV task service, found under the PermissionRequester key. consume hands it a
 * finished task's video (true when it took it over); cancel drops the task.
 */
interface TaskService {
    fun consume(model: VideoModel): Boolean

    fun cancel(taskId: Long)
}
