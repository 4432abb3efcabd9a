/*
 * Mapping function object that returns the VideoModel carried by each server task record.
 */
package app.pelretia.task

import app.model.VideoModel
import com.kwai.mv.servermv.model.ServerMvTaskQueryData

object TaskDataSelector : (ServerMvTaskQueryData) -> VideoModel {
  override fun invoke(data: ServerMvTaskQueryData) = data.videoModel
}
