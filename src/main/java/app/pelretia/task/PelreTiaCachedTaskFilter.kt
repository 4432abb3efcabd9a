/*
 * Filters server task records against the local cache of reported tasks, and flags video models
 * that have a cached record. filterTasks loads either valid or all cached records, depending on
 * filterUnValid. It drops interactive records, keeps those whose taskId matches a cached record
 * (copying that record's cover URL onto them), and converts the survivors to VideoModel.
 * onTasksUpdated reads the cache's records separately and sets a flag on each non-interactive
 * model.
 */
package app.pelretia.task

import app.model.VideoModel
import app.pelretia.data.PelreTiaTaskType
import app.pelretia.data.db.PelreTiaCacheManager
import app.pelretia.data.entity.PelreTiaCachedTask
import com.kwai.mv.servermv.model.ServerMvTaskQueryData

// 可见性控制：按本地缓存的任务记录过滤
class PelreTiaCachedTaskFilter : PelreTiaTaskHandler {
  override fun filterTasks(
    videos: List<ServerMvTaskQueryData>,
    userId: Long,
    filterUnValid: Boolean
  ): List<VideoModel> {
    // The cache is read once per call, and each record in the sequence is matched against this one
    // list.
    val cachedTasks = if (filterUnValid) PelreTiaCacheManager.instance.dao.getValidTasks()
    else PelreTiaCacheManager.instance.dao.getTasks()
    return videos.asSequence()
        .filter {
          // Interactive tasks are dropped here because PelreTiaTaskReporter handles them.
          it.taskType != PelreTiaTaskType.INTERACTIVE.type &&
              applyCachedRecord(cachedTasks, it, filterUnValid)
        }
        .map(TaskDataSelector)
        .toList()
  }

  override fun onTasksUpdated(videos: List<VideoModel>) {
    val cachedTask = PelreTiaCacheManager.instance.dao.getRecords()
    videos.filter { it.taskType != PelreTiaTaskType.INTERACTIVE.type }
        .forEach {
          // Example: taskId 5, aiExtra null and a cached record with taskId 5 gives true; taskId 0
          // or a non-null aiExtra gives false.
          it.unvisitedServerVideo =
              it.taskId != 0L && it.aiExtra == null && cachedTask.isNotEmpty() &&
                  cachedTask.any { cached ->
                    it.taskId == cached.taskId
                  }
        }
  }

  fun applyCachedRecord(
    cachedTasks: List<PelreTiaCachedTask>,
    task: ServerMvTaskQueryData,
    filterUnValid: Boolean
  ): Boolean {
    // When filtering invalid records, a record with source 0 is rejected without looking in the
    // cache.
    return if (filterUnValid && task.source == 0) {
      false
    } else {
      val cached = cachedTasks.firstOrNull { record ->
        task.taskId == record.taskId
      }
      // The cached cover URL overwrites the record's own, so the returned VideoModel carries it.
      cached?.let {
        task.coverUrl = it.coverUrl
      }
      cached != null
    }
  }
}
