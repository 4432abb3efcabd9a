/*
 * Predicate object that keeps only the server task records whose taskType equals the interactive
 * type value.
 */
package app.pelretia.task

import app.pelretia.data.PelreTiaTaskType
import com.kwai.mv.servermv.model.ServerMvTaskQueryData

object InteractiveTypeFilter : (ServerMvTaskQueryData) -> Boolean {
  override fun invoke(data: ServerMvTaskQueryData) =
      data.taskType == PelreTiaTaskType.INTERACTIVE.type
}
