package app.shoot.recorder

import app.BaseTask
import app.shot.record.ShotRecorder

/** Run on the main thread after the camera switched: the recorder takes the [path] kept for the new facing. */
class PathUpdateTask(private val recorder: ShotRecorder, private val path: String) : BaseTask() {
    override fun doRun() {
        recorder.currentPath = path
    }
}
