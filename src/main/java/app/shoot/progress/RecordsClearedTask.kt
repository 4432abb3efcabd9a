package app.shoot.progress

import app.BaseTask
import app.shot.record.ResourceHolder

/** Run on the main thread after the last segment was deleted while others remain: tells the controls the recording as it now stands. */
class RecordsClearedTask(private val holder: ResourceHolder) : BaseTask() {
    override fun doRun() {
        holder.progressHolder.tell { onStateChanged(holder.info) }
    }
}
