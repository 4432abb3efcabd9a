package app.shoot.progress

import app.BaseTask
import app.shot.record.ResourceHolder

/** Run on the main thread after the records were deleted: clears what is still held and tells the controls the progress is back at 0. */
class RecordsClearedTask(private val holder: ResourceHolder) : BaseTask() {
    override fun doRun() {
        holder.clearResources()
    }
}
