/*
 * Contract shared by task handlers: filterTasks turns server records into video models for a user,
 * and onTasksUpdated reacts to updated model lists.
 */
package app.pelretia.task

import app.model.VideoModel
import com.kwai.mv.servermv.model.ServerMvTaskQueryData

interface PelreTiaTaskHandler {
  fun filterTasks(videos: List<ServerMvTaskQueryData>, userId: Long, filterUnValid: Boolean): List<VideoModel>
  fun onTasksUpdated(videos: List<VideoModel>)
}
